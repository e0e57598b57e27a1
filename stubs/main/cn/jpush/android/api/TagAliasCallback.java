/*
 * STAND-IN for the JPush Android SDK's alias callback (not served): told the result of an alias
 * request, code 0 on success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
