/*
 * Static shortcuts that map a load outcome onto an ILoadStateViewResult. An error shows the error
 * view, a list with at least one item shows the content, and a null or empty list shows the empty
 * view.
 */
package com.ha.cjy.common.ui.stateview;

import java.util.List;

/**
 * Description：列表显示加载状态的快捷工具
 */
public class LoadViewResultHelper
{
    public static void showError(ILoadStateViewResult viewResult)
    {
        viewResult.showError();
    }

    public static void showResultByList(List data, ILoadStateViewResult viewResult)
    {
        if(data != null)
        {
            if(data.size() > 0)
            {
                viewResult.showContent();
            }
            else
            {
                viewResult.showEmpty();
            }
        }
        else
        {
            viewResult.showEmpty();
        }
    }


}
