/*
 * Plain record of a commodity with its stock, prices, share text and activity state in public
 * fields, with no logic.
 */
package bg;

public class SecKillDetail {
	public String commodityIntro, commodityName, coverUrl, no, pics, iconUrl, intro, shareIconUrl, shareUrl, shareText, title;
	public long endDate, ctime;
	public int commodityId, remaindStock, sendGold, commodityStatus, activityType, activityId, reward, activityStatus;
	public double price, transPrice;
}
