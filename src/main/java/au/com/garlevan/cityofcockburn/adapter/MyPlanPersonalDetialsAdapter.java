/*
 * Backs a list of Household entries: count, item and id come straight from the stored list with
 * the position as id, and getView prepares a row from the step2_text_item layout, caching its text
 * view and edit field in a TextHolder kept as the view's tag.
 */
package au.com.garlevan.cityofcockburn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.Household;

import java.util.List;

public class MyPlanPersonalDetialsAdapter extends ArrayAdapter<Household> {

	private Context m_context;
	private List<Household> m_list;
	
	public MyPlanPersonalDetialsAdapter(Context context, int resource,
			int textViewResourceId, List<Household> objects) {
		super(context, resource, textViewResourceId, objects);
		m_list = objects;
		m_context = context;
	}

	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public Household getItem(int pos) {
		return m_list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextHolder holder;
		View view = convertView;
		// A recycled view already carries its TextHolder as tag, so findViewById runs only once
		// per inflated row.
		if(view == null){
			view = View.inflate(m_context, R.layout.step2_text_item, null);
			holder = new TextHolder();
			holder.m_textView = (TextView) view.findViewById(R.id.step2ItemTextView);
			holder.m_editText = (EditText) view.findViewById(R.id.step2ItemEditText);
			view.setTag(holder);
		}else{
			holder = (TextHolder) view.getTag();
		}
		return null;
	}

	private class TextHolder{
		TextView m_textView;
		EditText m_editText;
	}
}
