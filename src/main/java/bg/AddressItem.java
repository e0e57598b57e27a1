/*
 * Serializable address record that can travel in an Intent extra; isDefault "1" marks the default
 * address.
 */
package bg;

import java.io.Serializable;

public class AddressItem implements Serializable {
	public String addressId, name, address, mobile, isDefault;
}
