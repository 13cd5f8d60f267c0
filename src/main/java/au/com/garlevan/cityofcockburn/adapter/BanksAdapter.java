/*
 * Shows a list of Bank records as editable rows and writes each edit straight back into that list.
 * getView binds a row's four EditText fields (account name, bank name, bsbNo, account number) to
 * the Bank at that position and stamps the position into each field's view id. The TextWatchers
 * read that id on each change to pick which Bank to update. getList returns the same list object
 * the watchers change, so a caller reading it sees the typed values.
 */
package au.com.garlevan.cityofcockburn.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.Bank;

import java.util.List;

public class BanksAdapter extends ArrayAdapter<Bank> {
	Context ctx;
	int resourceId;
	/**
	 * The same list handed to the ArrayAdapter superclass; getCount, getItem and the watchers all
	 * work on it directly.
	 */
	List<Bank> banks;
	
	public BanksAdapter(Context context, int resource, List<Bank> objects) {
		super(context, resource, objects);
		ctx = context;
		resourceId = resource;
		banks = objects; 
	} 

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Bank getItem(int pos) {
		return banks.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public List<Bank> getList() {
		return banks;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		JobHolder holder = new JobHolder();

		// Only a freshly inflated row needs its fields looked up; a recycled row already carries
		// its JobHolder as tag.
		if (rowView == null) {
			LayoutInflater inflater = 	LayoutInflater.from(ctx);

			rowView = inflater.inflate(resourceId, null);

			holder.accountName = (EditText) rowView.findViewById(R.id.account_name);
			holder.bankName = (EditText) rowView.findViewById(R.id.bank_name);
			holder.bsbNo = (EditText) rowView.findViewById(R.id.bsb_no);
			holder.accountNo = (EditText) rowView.findViewById(R.id.account_no);
			

			rowView.setTag(holder);
		} else {
			holder = (JobHolder) rowView.getTag();
		}
		
		// The view id doubles as the row index the watchers write to, so it is reset on every bind
		// because a recycled row may now show another position. For example, a row first built for
		// position 0 and reused for position 5 gets id 5, so its edits go to banks.get(5).
		holder.accountName.setId(position);
		holder.bankName.setId(position);
		holder.bsbNo.setId(position);
		holder.accountNo.setId(position);
		
		final EditText accountName = holder.accountName;
		final EditText bankName = holder.bankName;
		final EditText bsbNo = holder.bsbNo;
		final EditText accountNo = holder.accountNo;
		

		Bank bank = banks.get(position);

		// Text is set after the ids, so any watcher that fires during setText already targets the
		// Bank for this position.
		accountName.setText(bank.getAccountName());
		bankName.setText(bank.getBankName());
		bsbNo.setText(bank.getBsbNo());
		accountNo.setText(bank.getAccountNo());

		
		holder.accountName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The index is read when the change happens rather than captured from position, so
				// it follows the row after rebinding.
				int index = accountName.getId();
				banks.get(index).setAccountName(s.toString());
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
			public void afterTextChanged(Editable s) {}
		});
		
	
		
		holder.bankName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				int index = bankName.getId();
				banks.get(index).setBankName(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
		

		
		holder.bsbNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int index = bsbNo.getId();
				banks.get(index).setBsbNo(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
			public void afterTextChanged(Editable s) {}
		});
		

		
		holder.accountNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int index = accountNo.getId();
				banks.get(index).setAccountNo(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
			public void afterTextChanged(Editable s) {}
		});
		
		
		return rowView;
	}

	private static class JobHolder {
		EditText accountName;
		EditText bankName;
		EditText bsbNo;
		EditText accountNo;
		
	}
}
