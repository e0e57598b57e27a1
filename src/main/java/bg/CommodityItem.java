package bg;

import java.io.Serializable;

public class CommodityItem implements Serializable {
	public int id, sellTag;
	public long cTime;
	public String commodityName, exchangePrice, coverUrl, pics, serveIntro;

	/** The pictures of pics, a JSON array text: ["/a.png","/b.png"] gives "/a.png" and "/b.png" with their quotes; none gives null. */
	public String[] getAdUrls() {
		if (pics == null || pics.length() <= 2) {
			return null;
		}
		return pics.substring(1, pics.length() - 1).split(",");
	}
}
