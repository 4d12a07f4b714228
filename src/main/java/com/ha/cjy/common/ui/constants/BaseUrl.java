package com.ha.cjy.common.ui.constants;

/**
 * Base of the modules' ApiUrl classes, which hold their hosts and paths.
 */
public class BaseUrl {
}
