/*
 * Builds the two-column grid of life-service modules on the home screen and routes taps on it.
 * Configurations come from a serialized list cached on disk. applyConfigs accepts that list only
 * when every open module has an icon URL and its icon file already exists locally. Otherwise it
 * shows a fixed default set and, if online, starts downloading the missing icons. hasRemoteConfigs
 * and downloading decide whether reloadIfNeeded re-reads the cache, so a later call after the
 * download can switch to the remote layout.
 */
package com.jalnevan.laborunion.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.DownloadImageBean;
import com.jalnevan.laborunion.bean.LifeConfig;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.interfaces.WebViewCallback;
import com.jalnevan.laborunion.life.ClassifyActivity;
import com.jalnevan.laborunion.life.MoneySirActivity;
import com.jalnevan.laborunion.mall.MallClassifyActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.HashUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 接口回调中通过switch来跳转Activity
 */
public class LifeModuleGrid implements View.OnClickListener, PathConstants, WebViewCallback
{
    private Context context;
    private LinearLayout leftColumn, rightColumn;

    /**
     * Modules to show, keyed by id in insertion order, which is also the order buildGrid lays them
     * out.
     */
    Map<Integer, LifeConfig> lifeConfigs = new LinkedHashMap<>();

	/**
	 * Set once a remote configuration is on screen; it is never reset here, so from then on
	 * reloadIfNeeded stops re-reading the cache.
	 */
	private boolean hasRemoteConfigs = false;
	/**
	 * True while icon downloads started by applyConfigs are in flight; both download callbacks,
	 * onClose and onMessage, clear it.
	 */
	private boolean downloading = false;
    
    public LifeModuleGrid(Context context, LinearLayout leftColumn, LinearLayout rightColumn)
    {
        this.context = context;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;

        loadCachedConfigs();
    }
        
    /**
     * Derives the local path for a module's icon: the files dir plus configPath, named "icon_" +
     * digest of the icon URL + module id + the URL's extension. The extension is kept only when
     * the last dot comes after the last slash, so ".../a/b.png" gives ".png" while ".../v1.0/img"
     * gives none. Returns null when there is no icon URL or the digest is empty.
     */
    private File getIconFile(LifeConfig lifeConfig)
    {
    	if(lifeConfig == null || TextUtils.isEmpty(lifeConfig.getSpic()))
		    return null;
	    
	    String digestHash = HashUtils.digest(lifeConfig.getSpic());
	    if(TextUtils.isEmpty(digestHash))
		    return null;
    	
    	File configRoot = new File(context.getFilesDir().getAbsolutePath() + configPath);
    	String ext = "";
	    int index = lifeConfig.getSpic().lastIndexOf('.');
	    if(index > lifeConfig.getSpic().lastIndexOf('/'))
	    	ext = lifeConfig.getSpic().substring(index);
	    String filename = "icon_" + digestHash + lifeConfig.getModuleId() + ext;
	    
	    return new File(configRoot, filename);
    }

    /**
     * Opens the classification screen for a category type; negative types are ignored.
     */
    private void openClassify(int type)
    {
        if (type >= 0)
        {
            Intent intent = new Intent(context, ClassifyActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /**
     * Clears both columns and rebuilds them from lifeConfigs; does nothing if either column is
     * missing.
     */
    private void refreshGrid(boolean isDefault)
    {
    	if(leftColumn == null || rightColumn == null)
    		return;
    	
        leftColumn.removeAllViews();
        rightColumn.removeAllViews();
	
	    buildGrid(isDefault);
    }

	// 动态网格操作
    private boolean handleItemClick(View v)
    {
        // Tries the module's own configured target and returns true when it opened one, so onClick
        // skips its fixed fallback screen. The tag is the module id text set in bindItemView. A
        // missing tag, a non-numeric tag or an id not in lifeConfigs yields false.
        if(v.getTag() == null)
            return false;

        try
        {
            int moduleId = Integer.parseInt(v.getTag().toString());

            LifeConfig lifeConfig = lifeConfigs.get(moduleId);
            if(lifeConfig == null)
                return false;

            String weburl = lifeConfig.getUrl();
            // An http or https URL takes precedence over content; the page opens with a loading
            // bar and the module name as title.
            if(!TextUtils.isEmpty(weburl) && (weburl.startsWith("http://") || weburl.startsWith("https://")))
            {
                Intent i = new Intent(context, WebViewActivity.class);

                i.putExtra("WEB_TITLE", "" + lifeConfig.getModuleName());
                i.putExtra("WEB_URL", "" + weburl);
                i.putExtra("HAS_LOADING", true);
                i.putExtra("IS_WEB_TITLE", true);

                context.startActivity(i);
                return true;
            }

            // Without a URL, inline content, if any, is shown in the web view without a loading
            // bar.
            if(!TextUtils.isEmpty(lifeConfig.getContent()))
            {
                Intent i = new Intent(context, WebViewActivity.class);

                i.putExtra("WEB_TITLE", "" + lifeConfig.getModuleName());
                i.putExtra("WEB_CONTENT", "" + lifeConfig.getContent());
                i.putExtra("HAS_LOADING", false);
                i.putExtra("IS_WEB_TITLE", true);

                context.startActivity(i);
                return true;
            }

            return false;
        }
        catch (NumberFormatException e)
        {

        }

        return false;
    }

    /**
     * Inflates one item per open module and distributes the items over the two columns. With four
     * or fewer open modules all go into the left column. Otherwise the first size/2 go left and
     * the rest right, e.g. 7 open modules put 3 left and 4 right.
     */
    private void buildGrid(boolean isDefault)
    {
	    List<LifeConfig> openConfigs = new ArrayList<>();
        for (Map.Entry<Integer, LifeConfig> entry : lifeConfigs.entrySet())
        {
            // Only modules whose isOpen is Y, ignoring case, are shown.
            if ("Y".equalsIgnoreCase(entry.getValue().getIsOpen()))
                openConfigs.add(entry.getValue());
        }
	
	    // 考虑是否要将模块平均分配
	    boolean cutOffHalf = false;
        if (openConfigs.size() <= 4)
            cutOffHalf = true;

	    int itemCount = 0;
        int totalColumn = openConfigs.size() / 2;

	    // With width 0 and weight 1, each item's width comes from its weight, so the items in a
	    // horizontal column get equal shares.
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER;
        params.weight = 1;

        File configRoot = new File(context.getFilesDir().getAbsolutePath() + configPath);
        for (LifeConfig lifeConfig : openConfigs)
        {
            View v = View.inflate(context, R.layout.life_module_item, null);
            ImageView icon = (ImageView) v.findViewById(R.id.icon);
            TextView text = (TextView) v.findViewById(R.id.text);
            // The default set uses bundled drawables only. A remote set shows the icon file cached
            // on disk, or the bundled drawable when the module has no icon URL.
            if(isDefault)
            {
            	icon.setImageResource(lifeConfig.getDufaultIconRes());
            }
            else
            {
	            if(TextUtils.isEmpty(lifeConfig.getSpic()))
	            {
	            	// A module with neither an icon URL nor a bundled drawable makes the whole set
	            	// unusable. The grid is rebuilt from defaults and this pass stops, since
	            	// loadDefaultConfigs has already redrawn the columns.
	            	if(lifeConfig.getDufaultIconRes() <= 0)
	            	{
	            		loadDefaultConfigs();
	            		return;
		            }

	            	icon.setImageResource(lifeConfig
				            .getDufaultIconRes());
	            }
	            else
	            {
		            File dest = getIconFile(lifeConfig);
		            // The icon is loaded by file URI from the same path that applyConfigs checked
		            // for existence.
		            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(Uri.fromFile(dest).toString(), icon);
	            }
            }
            text.setText(lifeConfig.getModuleName());

            // Sets the tag, view id and click listener that onClick and handleItemClick rely on.
            bindItemView(v, lifeConfig.getModuleId(), this);

            v.setLayoutParams(params);
           
	        if(cutOffHalf)
	        {
	            leftColumn.addView(v);
	        }
	        else
	        {
	        	// 让布局显示更平均
		        if(itemCount < totalColumn)
			        leftColumn.addView(v);
		        else
			        rightColumn.addView(v);
		        
		        itemCount++;
	        }
        }
    }

    /**
     * Replaces lifeConfigs with the fixed eight modules, ids 9 to 16, all open with bundled icons,
     * and rebuilds the grid in default mode. Ids 9 to 15 match the cases in bindItemView and
     * onClick; 16 falls to the ll_life_other branch.
     */
    private void loadDefaultConfigs()
    {
        lifeConfigs.clear();

        lifeConfigs.put(9, new LifeConfig(9, "职工优选", R.drawable.ic_life_mall, "Y"));
        lifeConfigs.put(10, new LifeConfig(10, "美食", R.drawable.ic_life_food, "Y"));
        lifeConfigs.put(11, new LifeConfig(11, "休闲娱乐", R.drawable.ic_life_leisure, "Y"));
        lifeConfigs.put(12, new LifeConfig(12, "周边游", R.drawable.ic_life_trip, "Y"));
        lifeConfigs.put(13, new LifeConfig(13, "生活服务", R.drawable.ic_life_service, "Y"));
        lifeConfigs.put(14, new LifeConfig(14, "本地购物", R.drawable.ic_life_mall, "Y"));
        lifeConfigs.put(15, new LifeConfig(15, "理财", R.drawable.ic_life_money, "Y"));
        lifeConfigs.put(16, new LifeConfig(16, "敬请期待", R.drawable.ic_life_more, "Y"));

        refreshGrid(true);
    }

	@Override
	public void onClose()
	{
		// Download completion only clears the flag, so the next reloadIfNeeded re-reads the cache
		// and can now find the icon files present.
		DebugLog.logError("图片下载完成");
		downloading = false;
	}
	
	/**
	 * Cache file name under which the life module list is read from the config directory.
	 */
	private static final String LIFE_CONFIG_NAME = "LIFE_CONFIG_NAME";
	
	/**
	 * The tag holds the module id as text for handleItemClick, and the view id selects the onClick
	 * branch. Ids 9 to 15 map to fixed view ids. Any other id maps to ll_life_other, including
	 * placeholders, which carry module id 16.
	 */
	public void bindItemView(View v, int moduleId, View.OnClickListener onClickListener)
	{
		v.setTag(moduleId + "");
		
		int id;
		switch (moduleId)
		{
			case 9:
			{
				id = R.id.ll_life_mallview;
				break;
			}
			case 10:
			{
				id = R.id.ll_life_lifeview;
				break;
			}
			case 11:
			{
				id = R.id.ll_life_misc;
				break;
			}
			case 12:
			{
				id = R.id.ll_life_trip;
				break;
			}
			case 13:
			{
				id = R.id.ll_life_entertain;
				break;
			}
			case 14:
			{
				id = R.id.ll_life_canton;
				break;
			}
			case 15:
			{
				id = R.id.ll_life_money;
				break;
			}
			default:
				id = R.id.ll_life_other;
		}
		
		v.setId(id);
		v.setOnClickListener(onClickListener);
	}
	
	// 图片下载失败后的回调
	@Override
	public void onMessage(String message)
	{
		// A failed download also clears the flag, so a later reloadIfNeeded re-reads the cache
		// and, when online, starts the download again.
		DebugLog.logError("图片下载失败了：" + message);
		downloading = false;
	}

    /**
     * A null list, or one with at most one entry, gives defaults, and so does any open module
     * without an icon URL. If every open module's icon file already exists, the open modules
     * replace lifeConfigs and the grid is built in remote mode. Otherwise defaults are shown and
     * the missing icons are downloaded into the config directory when there is a connection.
     */
    public void applyConfigs(ArrayList<LifeConfig> configs)
    {
        if(configs == null)
        {
        	loadDefaultConfigs();
	        return;
        }

        if(configs.size() <= 1)
        {
            loadDefaultConfigs();
            return;
        }

	    boolean allHasIcon = true;
        for(LifeConfig lifeConfig : configs)
        {
            if(TextUtils.isEmpty(lifeConfig.getSpic()) && "Y".equals(lifeConfig.getIsOpen().toUpperCase()))
            {
	            DebugLog.logError("模块配置，ModuleId为" + lifeConfig.getModuleId() + "的icon地址为空");
	            allHasIcon = false;
	            break;
            }
        }

	    if(!allHasIcon)
		    loadDefaultConfigs();
        else
        {
	        List<DownloadImageBean> images = new ArrayList<>();
	        for(LifeConfig lifeConfig : configs)
	        {
		        if("Y".equals(lifeConfig.getIsOpen().toUpperCase()))
		        {
			        File f = getIconFile(lifeConfig);
			        if(f == null)
			        {
				        loadDefaultConfigs();
				        return;
			        }
			        else if(!f.exists())
			        {
				        allHasIcon = false;
				        // Each missing icon is queued with its derived file name and source URL,
				        // for download into the config directory.
				        images.add(new DownloadImageBean(f.getName(), lifeConfig.getSpic()));
			        }
		        }
	        }

        	if(allHasIcon)
	        {
		        // Marks remote configs as shown, so reloadIfNeeded no longer re-reads the cache.
		        hasRemoteConfigs = true;
		        
		        lifeConfigs.clear();

		        for (LifeConfig lifeConfig : configs)
		        {
			        if ("Y".equals(lifeConfig.getIsOpen().toUpperCase()))
				        lifeConfigs.put(lifeConfig.getModuleId(), lifeConfig);
		        }

		        // Pads five to seven open modules up to eight with placeholder items; four or
		        // fewer, or eight or more, are left as they are. Each placeholder gets a random
		        // key from 17 to 100016 so it does not take a real module's key, e.g. 6 open
		        // modules gain 2 placeholders.
		        while (lifeConfigs.size() > 4 && lifeConfigs.size() < 8)
		        {
			        lifeConfigs.put(new Random().nextInt(100000) + 16 + 1,
					        new LifeConfig(16, "敬请期待", R.drawable.ic_life_more, "Y"));
		        }

		        refreshGrid(false);
	        }
	        else
	        {
		        // 如果有图片未下载,需要启动图片下载任务
		        loadDefaultConfigs();
		
		        // Downloading starts only when icons are missing and the network is up; otherwise
		        // the flag stays cleared so a later reloadIfNeeded can retry.
		        if(images.size() > 0 && NetworkUtil.getInstance().isConnected())
		        {
			        downloading = true;
			        
			        File configRoot = new File(context.getFilesDir().getAbsolutePath() + configPath);
			        NetworkUtil.getInstance().downloadImages(configRoot, this, images);
		        }
		        else
		        {
			        downloading = false;
		        }
	        }
        }
    }
    
    /**
     * Reads the serialized module list from the config directory. A missing or non-list value
     * shows defaults; otherwise the list goes through applyConfigs. Only the outer ArrayList type
     * is checked before the unchecked cast.
     */
    public void loadCachedConfigs()
    {
    	File configRoot = new File(context.getFilesDir().getAbsolutePath() + configPath);
	    Serializable cached = SerialCache.readFile(configRoot, LIFE_CONFIG_NAME);
        if (cached == null)
        {
	        loadDefaultConfigs();
        }
	    else if(!(cached instanceof ArrayList))
	    {
		    loadDefaultConfigs();
	    }
        else
        {
	        @SuppressWarnings("unchecked")
	        ArrayList<LifeConfig> configs = (ArrayList<LifeConfig>) cached;
            DebugLog.logDebug("模块配置，配置读取：" + configs);

            applyConfigs(configs);
        }
    }
	
	/**
	 * Re-reads the cache unless remote configs are already shown or an icon download is still
	 * running, which keeps a second download from starting.
	 */
	public void reloadIfNeeded()
	{
		if(!hasRemoteConfigs && !downloading)
			loadCachedConfigs();
	}

    @Override
    public void onClick(View v)
    {
        // Each known view id first tries the module's configured URL or content via
        // handleItemClick and opens its fixed screen only when that fails; a stat event is
        // reported either way.
        switch (v.getId())
        {
            case R.id.ll_life_mallview:
                if(!handleItemClick(v))
                    context.startActivity(new Intent(context, MallClassifyActivity.class));
                CommonUtils.reportStat(context, "2.1.1");
                break;

            case R.id.ll_life_lifeview:
                if(!handleItemClick(v))
                    openClassify(1);
                CommonUtils.reportStat(context, "2.1");
                break;

            case R.id.ll_life_trip:
                if(!handleItemClick(v))
                    openClassify(3);
                CommonUtils.reportStat(context, "2.4");
                break;

            case R.id.ll_life_misc:
                if(!handleItemClick(v))
                    openClassify(4);
                CommonUtils.reportStat(context, "2.3");
                break;

            case R.id.ll_life_canton:
                if(!handleItemClick(v))
                    openClassify(2);
                CommonUtils.reportStat(context, "2.7");
                break;

            case R.id.ll_life_entertain:
                if(!handleItemClick(v))
                    openClassify(5);
                CommonUtils.reportStat(context, "2.5");
                break;

            case R.id.ll_life_money:
                if(!handleItemClick(v))
                    context.startActivity(new Intent(context, MoneySirActivity.class));
                CommonUtils.reportStat(context, "2.9");
                break;
                
            case R.id.ll_life_other:
                // Placeholders carry module id 16, so handleItemClick looks up 16 and, unless a
                // configured module uses that id with a target, the toast is shown.
                if(!handleItemClick(v))
	                ToastUtil.showToast(context, "敬请期待");
                CommonUtils.reportStat(context, "2.8");
                break;

            default:

                break;
        }
    }
}
