/*
 * Plain order record; AddAddressRetryListener copies its fields into an OrderNotes for
 * BuyActivity.
 */
package bg;

public class OrderDetail {
	public String commodityIcon, commodityIntro, commodityName, orderNo, orderId, secKillNo, consignee, detailAddr, phoneNum;
	public int commodityId, status;
	public double commodityPrice, price, transPrice;
}
