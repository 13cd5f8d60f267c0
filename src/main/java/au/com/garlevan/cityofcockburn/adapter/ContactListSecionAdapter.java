package au.com.garlevan.cityofcockburn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.Contact;

import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Contact names under sticky headers, one header per section (Contact.getSection()). The list
 * must be sorted by ContactComparator so each section's contacts are next to each other.
 */
public class ContactListSecionAdapter extends ArrayAdapter<Contact> implements StickyListHeadersAdapter {
	List<Contact> contactList;

	public ContactListSecionAdapter(Context context, List<Contact> objects) {
		super(context, 0, objects);
		contactList = objects;
	}

	/**
	 * Shows the given list instead, e.g. the search results; the lists passed in are not changed.
	 */
	public void setContactList(List<Contact> contacts) {
		contactList = contacts;
	}

	@Override
	public int getCount() {
		return contactList.size();
	}

	@Override
	public Contact getItem(int pos) {
		return contactList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.contact_list_row, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.contactNameTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(getItem(position).getName());
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.contact_list_header, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.contactHeaderTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(getItem(position).getSection());
		return convertView;
	}

	/**
	 * Contacts of one section share an id. Case is ignored, as ContactComparator ignores it.
	 */
	@Override
	public long getHeaderId(int position) {
		return getItem(position).getSection().toLowerCase(Locale.ROOT).hashCode();
	}

	private static class ViewHolder {
		TextView textView;
	}
}
