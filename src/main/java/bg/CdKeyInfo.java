/*
 * Serializable holder of an exchange code with its icon, service text, time and status.
 */
package bg;

import java.io.Serializable;

public class CdKeyInfo implements Serializable {
	public String exchangeCode, iconUrl, serveIntro, serveName;
	public long exchangeTime;
	public int status;
}
