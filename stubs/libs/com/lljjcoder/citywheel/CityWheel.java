// Stand-in for CityPickerView (com.lljjcoder, not served by any registry here): the picker both
// styles show: a bottom dialog with cancel/title/confirm and a wheel each for province, city and
// district (the last left out for two levels). The library's nationwide data set is not served
// either, so the wheels hold a small built-in sample of provinces, cities and districts; ids are
// positions (province*10000 + city*100 + district).
package com.lljjcoder.citywheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public class CityWheel {
    /** province:city=district,district|city=...;province:... */
    private static final String DATA = "北京市:北京市=东城区,西城区,朝阳区,海淀区,丰台区,石景山区"
            + ";上海市:上海市=黄浦区,徐汇区,长宁区,静安区,浦东新区"
            + ";天津市:天津市=和平区,河西区,南开区,河北区"
            + ";重庆市:重庆市=渝中区,江北区,南岸区,沙坪坝区"
            + ";广东省:广州市=越秀区,天河区,海珠区,白云区|深圳市=福田区,罗湖区,南山区,宝安区|佛山市=禅城区,南海区,顺德区"
            + ";浙江省:杭州市=上城区,西湖区,拱墅区,滨江区|宁波市=海曙区,江北区,鄞州区|温州市=鹿城区,龙湾区,瓯海区"
            + ";江苏省:南京市=玄武区,秦淮区,鼓楼区,建邺区|苏州市=姑苏区,吴中区,相城区|无锡市=梁溪区,滨湖区,新吴区"
            + ";湖北省:武汉市=江岸区,江汉区,武昌区,洪山区|宜昌市=西陵区,伍家岗区,夷陵区"
            + ";四川省:成都市=锦江区,青羊区,金牛区,武侯区|绵阳市=涪城区,游仙区,安州区"
            + ";山东省:济南市=历下区,市中区,槐荫区,天桥区|青岛市=市南区,市北区,黄岛区,崂山区";
    private static String[][][] table;

    private static synchronized String[][][] table() {
        if (table == null) {
            String[] provinces = DATA.split(";");
            table = new String[provinces.length][][];
            for (int p = 0; p < provinces.length; p++) {
                String[] head = provinces[p].split(":");
                String[] cities = head[1].split("\\|");
                table[p] = new String[cities.length + 1][];
                table[p][0] = new String[]{head[0]};
                for (int c = 0; c < cities.length; c++) {
                    String[] cd = cities[c].split("=");
                    String[] districts = cd[1].split(",");
                    table[p][c + 1] = new String[districts.length + 1];
                    table[p][c + 1][0] = cd[0];
                    System.arraycopy(districts, 0, table[p][c + 1], 1, districts.length);
                }
            }
        }
        return table;
    }

    public static void show(Context context, final CityConfig config, boolean withDistrict, final OnCityItemClickListener listener) {
        final String[][][] t = table();
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        TextView cancel = text(context, "取消", config.cancelTextColor, config.cancelTextSize);
        TextView title = text(context, config.title, config.titleTextColor, config.titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(context, "确定", config.confirmTextColor, config.confirmTextSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        // config.visibleItems is not used, so NumberPicker shows its own fixed number of rows,
        // while the library's wheels show that many items.
        final NumberPicker province = wheel(context, wheels, config.provinceCyclic);
        final NumberPicker city = wheel(context, wheels, config.cityCyclic);
        final NumberPicker district = wheel(context, wheels, config.districtCyclic);
        if (!withDistrict) district.setVisibility(View.GONE);
        root.addView(wheels);

        String[] names = new String[t.length];
        for (int p = 0; p < t.length; p++) names[p] = t[p][0][0];
        fill(province, names, config.province);
        final Runnable fillCity = new Runnable() {
            @Override
            public void run() {
                String[][] cities = t[province.getValue()];
                String[] names = new String[cities.length - 1];
                for (int c = 1; c < cities.length; c++) names[c - 1] = cities[c][0];
                fill(city, names, config.city);
                String[] districts = cities[city.getValue() + 1];
                fill(district, java.util.Arrays.copyOfRange(districts, 1, districts.length), config.district);
            }
        };
        fillCity.run();
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCity.run();
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String[] districts = t[province.getValue()][newVal + 1];
                fill(district, java.util.Arrays.copyOfRange(districts, 1, districts.length), null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onCancel();
            }
        });
        final boolean three = withDistrict;
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int p = province.getValue(), c = city.getValue(), d = district.getValue();
                String[] cityRow = t[p][c + 1];
                if (listener != null) listener.onSelected(new ProvinceBean(String.valueOf((p + 1) * 10000), t[p][0][0]),
                        new CityBean(String.valueOf((p + 1) * 10000 + (c + 1) * 100), cityRow[0]),
                        three ? new DistrictBean(String.valueOf((p + 1) * 10000 + (c + 1) * 100 + d + 1), cityRow[d + 1]) : null);
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static TextView text(Context context, String text, String color, int sp) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(sp);
        return view;
    }

    private static NumberPicker wheel(Context context, LinearLayout parent, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTag(cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Puts the names on the wheel and turns it to the wanted name, else to the first. */
    private static void fill(NumberPicker picker, String[] names, String wanted) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel((Boolean) picker.getTag());
        int index = wanted == null ? -1 : java.util.Arrays.asList(names).indexOf(wanted);
        picker.setValue(Math.max(index, 0));
    }
}
