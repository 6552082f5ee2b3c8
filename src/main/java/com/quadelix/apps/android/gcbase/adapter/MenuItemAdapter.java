/*
 * Builds menu rows from two parallel lists, holding one icon resource id and one label per
 * position, using a fixed menu layout. A ViewHolder cached in each row's tag avoids repeating the
 * view lookups when rows are recycled.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;

import java.util.ArrayList;

public class MenuItemAdapter extends BaseAdapter {


	private ArrayList<String> menuNames;
	private ArrayList<Integer> menuIcons;
	private Context context;
	
	public MenuItemAdapter(Context context,ArrayList<String> menuNames,ArrayList<Integer> menuIcons) {
		this.context = context;
		
		this.menuNames = menuNames;
		
		this.menuIcons = menuIcons;
	}
	
	@Override
	public int getCount() {
	
		// The row count comes from menuIcons, so menuNames must have at least as many entries, or
		// getItem and getView fail at the last positions.
		return menuIcons.size();
	}

	@Override
	public Object getItem(int position) {
		
		return menuNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A new row stores its holder with setTag, and a recycled row gets it back through getTag.
		// Every row built here carries a holder.
		if (convertView == null) {
			vi = LayoutInflater.from(context).inflate(R.layout.menu_item_layout, null);
			holder = new ViewHolder();
			
			holder.icon = (ImageView) vi.findViewById(R.id.menu_icon);
			holder.label = (TextView) vi.findViewById(R.id.menu_text);
			holder.progress= (ProgressBar) vi.findViewById(R.id.menuItemProgressBar);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// A null list skips that field, which leaves whatever the recycled row showed.
		if (menuIcons != null) {			
			holder.icon.setImageResource(menuIcons.get(position));
		}
		
		if(menuNames!=null){
			holder.label.setText(menuNames.get(position));
		}
		
		// progress indicator is always hidden
		holder.progress.setVisibility(View.GONE);
		
		return vi;
	}
	
	private class ViewHolder {
		public ImageView icon;
		public TextView label;
		public ProgressBar progress;
	}

}
