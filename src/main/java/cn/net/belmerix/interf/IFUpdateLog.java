/*
 * Declares a single callback that implementers use to show the update log notification.
 */
package cn.net.belmerix.interf;

public interface IFUpdateLog {

	/**
	 * 
	 * @function 显示更新日志
	 */
	void showUpdateLogNoticifation();

}
