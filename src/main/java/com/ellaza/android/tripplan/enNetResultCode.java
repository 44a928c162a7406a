/*
 * Integer result codes for network requests, from success through data-check timeout. Codes 0 to
 * 15 are contiguous and enNetCode_UnKnow sits apart at 1001, so code that treats the known codes
 * as a range must handle 1001 separately. The fields are static but not final, so they can be
 * reassigned at run time.
 */
package com.ellaza.android.tripplan;

/**
 * @ClassName: enNetResultCode.java
 * @Description: 网络请求返回值
 */
public class enNetResultCode 
{
	public static int	enNetCode_Success			=	0;			/**< 成功 */
	public static int	enNetCode_Error				=	1;			/**< 错误 */
	public static int	enNetCode_FindNewVersion	=	2;			/**< 发现新版本 */
	public static int	enNetCode_Downing			=	3;			/**< 下载中 */
	public static int	enNetCode_Suspend			=	4;			/**< 停止 */
	public static int	enNetCode_Pecovery			=	5;			/**< 恢复 */
	public static int	enNetCode_ConnectionError	=	6;			/**< 连接错误 */
	public static int	enNetCode_TimeOut			=	7;			/**< 超时 */
	public static int	enNetCode_FileDown			=	8;			/**< 文件下载出错 */
	public static int	enNetCode_RefreshSucess		=	9;			/**< token刷新成功 */
	public static int	enNetCode_TokenFail			=	10;			/**< token过期 */
	public static int	enNetCode_DataSuccess		=	11;			/**< 数据请求成功 */
	public static int	enNetCode_DataError			=	12;			/**< 数据请求错误 */
	public static int	enNetCode_DataNotExits		=	13;			/**< 数据不存在 */
	public static int	enNetCode_DataToEnd			=	14;			/**< 数据到底部 */
	public static int	enNetCode_DataTimeOut		=	15;			/**< 数据检查超时 */
	public static int	enNetCode_UnKnow			=	1001;		/**< 未知 */
}
