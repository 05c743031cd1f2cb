package com.welnetro.zhibo.model;

import java.io.Serializable;

/**
 * 通话结束的结果，交给评价页
 */
public class EndVideoResult implements Serializable {
}
