package com.jy.qingyang.lib_arl;

/**
 * @功能--- 轮播类目对象
 */
public interface IRollItem {
	//轮播的图片描述
	public String getRollItemTitle();
	//轮播的图片路径
	public String getRollItemPicUrl();
}
