/*
 * Fills a calendar grid. Each cell shows one entry of the date array, and a cell whose day matches
 * a sign-in record in datelist turns blue and shows white "已签" text. The grid is split at position
 * 7: cells 0 to 7 are matched only against records for month "08", and later cells only against
 * records for month "09". Every cell's height is set to one seventh of the screen width.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.activity.set.QiandaoActivity2;
import com.android.quickrun.model.Date2;
import com.android.quickrun.utils.DataUtils;
import com.android.quickrunss.R;

import java.util.List;

public class DateAdapter extends BaseAdapter {

    public QiandaoActivity2 activity;

    public String[] date;

    public Context context;

    public  int ri;
    

    public int yue;
    
    /**
     * These two fields are scratch values that each loop pass overwrites. They are shared by every
     * getView call.
     */
    public String mounth,datejuti;
    
    public List<Date2> datelist;

    public DateAdapter(QiandaoActivity2 activity, String[] strings,
                       Context context, int ri, int yue,List<Date2> datelist) {

        this.date = strings;

        this.context = context;


        this.ri = ri;

        this.yue = yue;
        
        this.activity = activity;
        
        this.datelist = datelist;
    }

    @Override
    public int getCount() {

        // One grid cell for each entry in the date array.
        return date.length;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gridview_item, null);

            holder.date = (TextView) convertView.findViewById(R.id.item_date);
            
            holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.item_image = (TextView) convertView.findViewById(R.id.item_image);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // The text is set before the loop pads the array. On a cell's first bind "5" shows as "5",
        // and after padding later binds show "05".
        holder.date.setText(date[position]);
        
        if(datelist != null && datelist.size() > 0){
        	
        	for (int i = 0; i < datelist.size(); i++) {
        		
        		mounth = datelist.get(i).getMonth();
        		
        		datejuti = datelist.get(i).getDate();
				
			
			// A record counts toward a cell only when both the month and the grid half agree. For
			// example, a month "09" record is never compared with cells 0 to 7.
			if("08".equals(mounth) && position <=7){//8月
				// Padding writes back into the shared array, so "5" becomes "05" for good. That
				// makes it match two-digit record dates such as "05".
				if(date[position].length()==1){
        			
        			date[position] = "0" + date[position];
        			
        		}
				
				// On a match the cell's text is replaced by the signed label, so the day number no
				// longer shows.
				if(datejuti.equals(date[position])){//签到的日期
					
					convertView.setBackgroundColor(context.getResources().getColor(R.color.blue));
					
					holder.date.setText("已签");
					
					holder.date.setTextColor(android.graphics.Color.WHITE);
				}
				
				
			}else if("09".equals(mounth) && position > 7){//9月
				
				if(date[position].length()==1){
        			
        			date[position] = "0" + date[position];
        			
				}
				
				if(datejuti.equals(date[position])){//签到的日期
					
					convertView.setBackgroundColor(context.getResources().getColor(R.color.blue));
					
					holder.date.setText("已签");
					
					holder.date.setTextColor(android.graphics.Color.WHITE);
				}
				
			}
		 }
        }

        // The width wraps its content and the height is the screen width divided by 7. A
        // 1080-pixel screen gives 154 pixels, because integer division drops the .28.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DataUtils
                .getScreenWidth(activity) / 7));

        return convertView;
    }

    public final class ViewHolder {

        public TextView date;
        public TextView item_image;
        public RelativeLayout item_layout;

    }

}
