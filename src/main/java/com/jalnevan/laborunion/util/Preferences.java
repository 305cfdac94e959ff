/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with a setter and a getter
 * per key. Each setter writes a single key through commitEditor, and each getter reads it with its
 * own default. The uid, union id and city id are also kept in static fields, so after the first
 * read they come from memory and change only through their setters. The commodity count is stored
 * per user by appending the current uid to its key.
 */
package com.jalnevan.laborunion.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置选项
 */
public class Preferences {

	private SharedPreferences prefs;

	/**
	 * Set once, by the first getInstance call that passes a non-null context; later contexts are
	 * ignored.
	 */
	private static Preferences instance = null;

	/**
	 * The context is used only to open the file; the resulting SharedPreferences is kept for the
	 * life of the singleton.
	 */
	private Preferences(Context context) {
		prefs = context.getSharedPreferences("perference", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null if no call has yet passed a context, for example when the very first call
	 * passes null.
	 */
	public static Preferences getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new Preferences(context);
		}
		return instance;
	}
	
	/**
	 * 有选择地提交，根据SDK版本
	 * 
	 * @param edit
	 */
	private void commitEditor(SharedPreferences.Editor edit) {
		if (edit != null) {
			// apply writes to disk in the background and returns at once; older platforms fall
			// back to the blocking commit. A null editor is skipped.
			if (CommonUtils.isSdkAtLeast9()) {
				edit.apply();
			}
			else {
				edit.commit();
			}
		}
	}

	/**
	 * Static read-through caches: null means not loaded yet, so the getter reads the stored value
	 * once and then keeps it.
	 */
	private static String cachedUid;
	private static String cachedUnionId;
	private static String cachedCityId;

	/**
	 * 设置首次打开时版本
	 * 
	 * @param firstOpenVersion
	 */
	public void setFirstOpenVersion(int firstOpenVersion) {
		// The key is spelled "firstOpenVerson" here and in the getter; both spellings must match
		// for the value to read back.
		commitEditor(prefs.edit().putInt("firstOpenVerson", firstOpenVersion));
	}

	/**
	 * 获取首次打开时版本
	 * 
	 * @return
	 */
	public int getFirstOpenVersion() {
		return prefs.getInt("firstOpenVerson", 0);
	}

	/**
	 * 设置已添加快捷方式
	 */
	public void setAddedShortcut() {
		commitEditor(prefs.edit().putBoolean("added_shortcut", true));
	}

	/**
	 * 是否添加快捷方式
	 * 
	 * @return
	 */
	public boolean isAddedShortcut() {
		// False until setAddedShortcut runs; nothing in this class sets it back to false.
		return prefs.getBoolean("added_shortcut", false);
	}

	/**
	 * 设置用户名
	 *
	 * @param username
	 */
	public void setUsername(String username) {
		commitEditor(prefs.edit().putString("username", username));
	}

	/**
	 * 是否修改过名称
	 *
	 * @param noNameFlag
	 */
	public void setNoName(boolean noNameFlag) {
		commitEditor(prefs.edit().putBoolean("noName", noNameFlag));
	}

	/**
	 * 获得 是否修改过名称
	 */
	public boolean isNoName() {
		return prefs.getBoolean("noName", false);
	}

	/**
	 * 获得用户名
	 * 
	 * @return
	 */
	public String getUsername() {
		return prefs.getString("username", "");
	}
	public void setLoginName(String loginName) {
		commitEditor(prefs.edit().putString("loginName", loginName));
	}

	public String getLoginName() {
		return prefs.getString("loginName", "");
	}

	/**
	 * 设置是否登陆过
	 *
	 * @param flag
	 */
	public void setLogin(boolean flag) {
		commitEditor(prefs.edit().putBoolean("login", flag));
	}

	/**
	 * 获得 是否登陆过
	 */
	public boolean isLogin() {
		return prefs.getBoolean("login", false);
	}

	/*
	 * 设置登录的uid
	 * @param uid
	 */
	public void setUid(String uid) {
		// The cache is updated before the write, so getUid sees the new value at once even though
		// apply finishes later. setUid(null) clears both the cache and the key, because putString
		// with null removes the key, so the next getUid reloads the default.
		cachedUid = uid;
		commitEditor(prefs.edit().putString("uid", uid));
	}
	
	/**
	 * 获得登录的uid
	 * @return
	 */
	public String getUid() {
		if (cachedUid == null) {
			cachedUid = prefs.getString("uid", "");
		}
		return cachedUid;
	}


	/**
	 * 设置加载广告图片
	 * 
	 * @param url
	 */
	public void setLoadingImgUrl(String url) {
		commitEditor(prefs.edit().putString("loadingImgUrl", url));
	}

	/**
	 * 获取加载广告图片
	 * 
	 * @return
	 */
	public String getLoadingImgUrl() {
		// Unlike most string getters here, this defaults to null, so callers can tell that no
		// loading image name was ever saved.
		return prefs.getString("loadingImgUrl", null);
	}

    /**
     * 设置关联工会id
     *
     * @param unionId
     */
    public void setUnionId(String unionId) {
        cachedUnionId = unionId;
        commitEditor(prefs.edit().putString("unionId", unionId));
    }

    /**
     * 获取关联工会id
     * @return
     */
    public String getUnionId() {
        // Same caching as getUid: loaded once, and afterwards refreshed only by setUnionId.
        if (cachedUnionId == null) {
            cachedUnionId = prefs.getString("unionId", "");
        }
        return cachedUnionId;
    }

    /**
     * 设置关联工会名
     *
     * @param unionName
     */
    public void setUnionName(String unionName) {
        commitEditor(prefs.edit().putString("unionName", unionName));
    }

    /**
     * 获取关联工会名
     *
     * @return
     */
    public String getUnionName() {
        return prefs.getString("unionName", "");
    }

    /**
     * 设置关联工会（者联合会）名
     *
     * @param cityUnionName
     */
    public  void setCityUnionName(String cityUnionName){
        commitEditor(prefs.edit().putString("cityUnionName", cityUnionName));
    }

    /**
     * 获取关联工会名
     *
     * @return
     */
    public String getCityUnionName() {
        return prefs.getString("cityUnionName", "");
    }

    /**
     * 设置头像
     *
     * @param iconUrl
     */
    public void setIconUrl(String iconUrl) {
        commitEditor(prefs.edit().putString("iconUrl", iconUrl));
    }

    /**
     * 获得头像
     *
     * @return
     */
    public String getIconUrl() {
        // The default is the four-letter string "null", not a null reference.
        return prefs.getString("iconUrl", "null");
    }


    /**
	 * 设置所在城市
	 *
	 * @param city
	 */
	public void setCity(String city) {
		commitEditor(prefs.edit().putString("city", city));
	}

	/**
	 * 获取所在城市
	 *
	 * @return
	 */
	public String getCity() {
		return prefs.getString("city", "");
	}


	/**
	 * 设置所在城市id
	 *
	 * @param cityId
	 */
	public void setCityId(String cityId) {
		cachedCityId = cityId;
		commitEditor(prefs.edit().putString("city_id", cityId));
	}

	/**
	 * 获取所在城市id
	 *
	 * @return
	 */
	public String getCityId() {
		// Only the first call reads storage. Stored changes made without setCityId are not seen
		// until the process restarts and the static cache is reset.
		if (cachedCityId == null) {
			cachedCityId = prefs.getString("city_id", "");
		}
		return cachedCityId;
	}

	/**
	 * 设置所在生活师城市名
	 *
	 * @param lifeCityName
	 */
	public void setLifeCityName(String lifeCityName) {
		commitEditor(prefs.edit().putString("life_city_name", lifeCityName));
	}

	/**
	 * 返回所在生活师城市名
	 *
	 * @return
	 */
	public String getLifeCityName() {
		return prefs.getString("life_city_name", "");
	}

	/**
	 * 设置是否需要更新
	 * 
	 * @return void
	 */
	public void setUpgrade(boolean update) {
		commitEditor(prefs.edit().putBoolean("isUpgrade", update));
	}

	/**
	 * 获取是否需要更新
	 * 
	 * @return
	 */
	public boolean isUpgrade() {
		return prefs.getBoolean("isUpgrade", false);
	}

	/**
	 * 设置更新路径
	 * 
	 * @param upgradeUrl
	 */
	public void setUpgradeUrl(String upgradeUrl) {
		commitEditor(prefs.edit().putString("upgradeUrl", upgradeUrl));
	}

	/**
	 * 获取更新路径
	 * 
	 * @return
	 */
	public String getUpgradeUrl() {
		return prefs.getString("upgradeUrl", "");
	}

	/**
	 * 设置更新提示
	 * 
	 * @param upgradeTitle
	 */
	public void setUpgradeTitle(String upgradeTitle) {
		commitEditor(prefs.edit().putString("upgradeTitle", upgradeTitle));
	}

	/**
	 * 获取更新提示
	 * 
	 * @return
	 */
	public String getUpgradeTitle() {
		return prefs.getString("upgradeTitle", "");
	}

	/**
	 * 设置电话
	 * 
	 * @param tel
	 */
	public void setTel(String tel) {
		commitEditor(prefs.edit().putString("tel", tel));
	}

	/**
	 * 获取电话
	 * 
	 * @return
	 */
	public String getTel() {
		return prefs.getString("tel", "");
	}


	/**
	 * 设置抬头
	 * 
	 * @param invoiceTitle
	 */

	public void setInvoiceTitle(String invoiceTitle) {
		commitEditor(prefs.edit().putString("InvoiceTaitou", invoiceTitle));
	}

	public String getInvoiceTitle() {
		return prefs.getString("InvoiceTaitou", "");
	}
	
	/**
	 * 设置更新版本路径
	 * 
	 * @param upgradeApkPath
	 */
	public void setUpgradeApkPath(String upgradeApkPath) {
		commitEditor(prefs.edit().putString("upgradeApkPath", upgradeApkPath));
	}

	/**
	 * 获取更新版本路径
	 * 
	 * @return
	 */
	public String getUpgradeApkPath() {
		return prefs.getString("upgradeApkPath", "");
	}



	/**
	 * 设置预约商品数（共享）
	 *
	 * @param commodityCount
	 */
	public void setCommodityCount(int commodityCount) {
		// The key depends on the current uid, e.g. uid 1001 gives "CommodityCount_1001", so each
		// user keeps a separate count. Changing the uid switches to another stored count.
		commitEditor(prefs.edit().putInt("CommodityCount_" + getUid(), commodityCount));
	}

	/**
	 * 获取预约商品数 (共享)
	 *
	 * @return
	 */
	public int getCommodityCount() {
		return prefs.getInt("CommodityCount_" + getUid(), 0);
	}

	/**
	 * 设置工会证号
	 *
	 * @param unionCard
	 */
	public void setUnionCard(String unionCard) {
		commitEditor(prefs.edit().putString("unionCard", unionCard));
	}
}
