package com.jalnevan.laborunion.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.ServiceConfig;
import com.jalnevan.laborunion.server.FuwukaActivity;
import com.jalnevan.laborunion.server.GuideActivity;
import com.jalnevan.laborunion.server.HuodongActivity;
import com.jalnevan.laborunion.server.NewsActivity;
import com.jalnevan.laborunion.server.NotifyActivity;
import com.jalnevan.laborunion.server.PinpaiWebViewActivity;
import com.jalnevan.laborunion.server.YiliaoActivity;
import com.jalnevan.laborunion.util.SerialCache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceModuleGrid implements View.OnClickListener, PathConstants
{
    private Context context;
    private LinearLayout leftColumn, rightColumn;

    /**
     * Module configs keyed by id in insertion order; renderGrid reads them in that order and
     * bindItemView looks up id 8 here.
     */
    Map<Integer, ServiceConfig> serviceConfigs = new LinkedHashMap<>();

    public ServiceModuleGrid(Context context, LinearLayout leftColumn, LinearLayout rightColumn)
    {
        this.context = context;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;

        loadCachedConfigs();
    }

    /**
     * Starts the given screen; a null class is ignored.
     */
    private void openServiceActivity(Class sourceClass)
    {
        if (sourceClass != null)
        {
            Intent i = new Intent(context, sourceClass);
            context.startActivity(i);
        }
    }

    /**
     * Removes closed modules from the passed list in place. Only an exact "Y" counts as open at
     * this step, whereas renderGrid upper-cases first, so a lowercase "y" is already dropped here.
     * If one module or none remains, defaults are used; e.g. a list with only module 5 open yields
     * the seven defaults.
     */
    private void applyConfigs(ArrayList<ServiceConfig> arrayList)
    {
        if(arrayList == null)
        {
	        loadDefaultConfigs();
	        return;
        }

        // Iterator.remove lets entries be dropped while iterating without a
        // ConcurrentModificationException.
        for(Iterator<ServiceConfig> iterator = arrayList.iterator(); iterator.hasNext();)
        {
            ServiceConfig serviceConfig = iterator.next();
            if (!"Y".equals(serviceConfig.getIsOpen()))
                iterator.remove();
        }

        if(arrayList.size() <= 1)
            loadDefaultConfigs();
        else
        {
            serviceConfigs.clear();
            
            for (ServiceConfig serviceConfig : arrayList)
                serviceConfigs.put(serviceConfig.getModuleId(), serviceConfig);

            renderGrid();
        }
    }

    // 动态网格操作
    private boolean handleItemClick(View v)
    {
        if (v.getTag() == null)
            return false;

        try
        {
            int moduleId = Integer.parseInt(v.getTag().toString());
            ServiceConfig serviceConfig = serviceConfigs.get(moduleId);

            if (serviceConfig == null)
                return false;

            String weburl = serviceConfig.getUrl();
            if (!TextUtils.isEmpty(weburl) && weburl.startsWith("http://"))
            {
                Intent intent = new Intent(context, PinpaiWebViewActivity.class);
                intent.putExtra("WEB_TITLE", "" + serviceConfig.getModuleName());
                intent.putExtra("WEB_URL", "" + weburl);
                context.startActivity(intent);
                return true;
            }

            return false;
        } catch (NumberFormatException e)
        {

        }

        return false;
    }

    /**
     * Resets to modules 2 to 8, all open, and redraws the grid.
     */
    private void loadDefaultConfigs()
    {
        serviceConfigs.clear();

        serviceConfigs.put(2, new ServiceConfig(2, "Y"));
        serviceConfigs.put(3, new ServiceConfig(3, "Y"));
        serviceConfigs.put(4, new ServiceConfig(4, "Y"));
        serviceConfigs.put(5, new ServiceConfig(5, "Y"));
        serviceConfigs.put(6, new ServiceConfig(6, "Y"));
        serviceConfigs.put(7, new ServiceConfig(7, "Y"));
        serviceConfigs.put(8, new ServiceConfig(8, "Y"));

        renderGrid();
    }

    /**
     * Rebuilds both columns from the open modules with ids 2 to 8. The first size/2 go left and
     * the rest right, e.g. 7 modules put 3 left and 4 right.
     */
    private void renderGrid()
    {
        if (leftColumn == null || rightColumn == null)
            return;

        leftColumn.removeAllViews();
        rightColumn.removeAllViews();

        List<ServiceConfig> openConfigs = new ArrayList<>();
        for (Map.Entry<Integer, ServiceConfig> entry : serviceConfigs.entrySet())
            if (entry.getKey() >= 2 && entry.getKey() <= 8
                    && "Y".equals(entry.getValue().getIsOpen().toUpperCase()))
                openConfigs.add(entry.getValue());

        int moduleCount = openConfigs.size() / 2;
	
	    // Height 0 with weight 1 gives items in a vertical column equal shares of its height. Each
	    // item also gets service_module_margin on all sides, converted from a float pixel value to
	    // int by truncation.
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
	    params.gravity = Gravity.CENTER;
	    params.weight = 1;
	    int margin = (int) context.getResources().getDimension(R.dimen.service_module_margin);
	    params.setMargins(margin, margin, margin, margin);
	    
        int index = 0;
        for (ServiceConfig serviceConfig : openConfigs)
        {
            View v = View.inflate(context,
                            R.layout.server_module_item, null);

            bindItemView(v, serviceConfig.getModuleId(), this);
	
	        v.setLayoutParams(params);

            if (index < moduleCount)
                leftColumn.addView(v);
            else
                rightColumn.addView(v);
            
            index++;
        }
    }

    /**
     * Reads the cached list stored as SERVER_CONFIG_NAME; a missing or non-list value gives
     * defaults. Only the outer ArrayList type is checked before the unchecked cast.
     */
    public void loadCachedConfigs()
    {
	    File configRoot = new File(context.getFilesDir().getAbsolutePath() + configPath);

	    Serializable cached = SerialCache.readFile(configRoot, "SERVER_CONFIG_NAME");

        if (cached == null)
            loadDefaultConfigs();
	    else if(!(cached instanceof ArrayList))
	    {
		    loadDefaultConfigs();
	    }
        else
            applyConfigs((ArrayList<ServiceConfig>) cached);
    }
    
    public void bindItemView(View v, int key, View.OnClickListener onClickListener)
    {
	    ImageView view = (ImageView) v;
	    view.setTag(key+"");
	    
        int id = -1;
        switch (key)
        {
            case 2:
	    
                id = R.id.service_tab_yiliao;
	
	            view.setImageResource(R.mipmap.service_medical);
	            view.setBackgroundColor(-1485225);
	            
                break;

            case 3:
	
                id = R.id.service_tab_fuwuka;
	
	            view.setImageResource(R.mipmap.service_card);
	            view.setBackgroundColor(-3912485);
	
	            break;
	
	        case 4:
    
                id = R.id.service_tab_huodong;
		
		        view.setImageResource(R.mipmap.service_activity);
		        view.setBackgroundColor(-11175717);
		
		        break;
		
	        case 5:
    
		        id = R.id.service_tab_xinwen;
		
		        view.setImageResource(R.mipmap.service_news);
		        view.setBackgroundColor(-1917089);
		
		        break;
		
	        case 6:
    
		        id = R.id.service_tab_gonggao;
		
		        view.setImageResource(R.mipmap.service_notice);
		        view.setBackgroundColor(-1605799);
		
		        break;
		
	        case 7:
    
		        id = R.id.service_tab_zhiyin;
		
		        view.setImageResource(R.mipmap.service_guide);
		        view.setBackgroundColor(-12015139);
		
		        break;
		
	        case 8:
            {
                // The lookup is non-null because renderGrid only passes ids taken from
                // serviceConfigs.
                String weburl = serviceConfigs.get(key).getUrl();
                if (TextUtils.isEmpty(weburl) || !weburl.startsWith("http://"))
                    v.setVisibility(View.GONE);
                else
                {
                    id = R.id.service_tab_pinpai;
	                
	                view.setImageResource(R.mipmap.service_brand);
	                view.setBackgroundColor(-10432321);
                }
                break;
            }

            default:
                v.setVisibility(View.GONE);
        }

        if(id != -1)
        {
            v.setId(id);
            v.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.service_tab_xinwen:
                if (!handleItemClick(v))
                    openServiceActivity(NewsActivity.class);
                break;

            case R.id.service_tab_fuwuka:
                if (!handleItemClick(v))
                    openServiceActivity(FuwukaActivity.class);
                break;

            case R.id.service_tab_pinpai:
                if (!handleItemClick(v))
                    openServiceActivity(PinpaiWebViewActivity.class);
                break;

            case R.id.service_tab_huodong:
                if (!handleItemClick(v))
                    openServiceActivity(HuodongActivity.class);
                break;

            case R.id.service_tab_yiliao:
                if (!handleItemClick(v))
                    openServiceActivity(YiliaoActivity.class);
                break;

            case R.id.service_tab_gonggao:
                if (!handleItemClick(v))
                    openServiceActivity(NotifyActivity.class);

                break;

            case R.id.service_tab_zhiyin:
                if (!handleItemClick(v))
                    openServiceActivity(GuideActivity.class);
                break;

            default:
                if (!handleItemClick(v))
                    openServiceActivity(PinpaiWebViewActivity.class);
                break;
        }
    }
}
