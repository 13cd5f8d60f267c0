/*
 * Edits a list of Household members as rows of six EditText fields (name, medicare, passport, tax
 * file, driver licence and car registration numbers) plus an add-medical-history link. getView
 * fills the fields from the Household at the row's position and stamps that position into each
 * field's view id. Each TextWatcher reads the id on every change and writes the text into the
 * matching Household, so the list holds what was typed. The link hands the position to the hosting
 * MyPlanStepTwoActivity, which has to be the adapter's context.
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
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.MyPlanStepTwoActivity;
import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.Household;

import java.util.List;

public class PersonalDetialsAdapter extends ArrayAdapter<Household> {
	Context m_context;
	int resourceId;
	/**
	 * Shared with the ArrayAdapter superclass and changed in place by the watchers; getList
	 * returns this same list.
	 */
	List<Household> householdList;

	public PersonalDetialsAdapter(Context context, int resource,
			List<Household> objects) {
		super(context, resource, objects);
		m_context = context;
		resourceId = resource;
		householdList = objects;
	}

	@Override
	public int getCount() {
		return householdList.size();
	}

	@Override
	public Household getItem(int pos) {
		return householdList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Position is the id, so ids shift if members are inserted or removed.
		return pos;
	}

	public List<Household> getList() {
		return householdList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		JobHolder holder = new JobHolder();

		// Field lookups happen only for a newly inflated row; a recycled row brings its JobHolder
		// in its tag.
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(m_context);

			rowView = inflater.inflate(resourceId, null);

			holder.name = (EditText) rowView.findViewById(R.id.pname);
			holder.medicareNo = (EditText) rowView
					.findViewById(R.id.medicare_no);
			holder.passportNo = (EditText) rowView
					.findViewById(R.id.passport_no);
			holder.taxFileNo = (EditText) rowView
					.findViewById(R.id.tax_file_no);
			holder.driverLicenseNo = (EditText) rowView
					.findViewById(R.id.driver_licence_no);
			holder.carRegNo = (EditText) rowView.findViewById(R.id.car_reg_no);
			holder.addMedicalHistorys = (TextView) rowView
					.findViewById(R.id.add_medical_history);

			rowView.setTag(holder);
		} else {
			holder = (JobHolder) rowView.getTag();
		}

		// Each bind resets the ids, since a recycled row may now show another member: a row built
		// for position 1 and reused for position 4 then writes edits to householdList.get(4). The
		// medical-history link is left out because its click handler captures position directly.
		holder.name.setId(position);
		holder.medicareNo.setId(position);
		holder.passportNo.setId(position);
		holder.taxFileNo.setId(position);
		holder.driverLicenseNo.setId(position);
		holder.carRegNo.setId(position);

		final EditText name = holder.name;
		final EditText medicareNo = holder.medicareNo;
		final EditText passportNo = holder.passportNo;
		final EditText taxFileNo = holder.taxFileNo;
		final EditText driverLicenseNo = holder.driverLicenseNo;
		final EditText carRegNo = holder.carRegNo;
	
		Household household = householdList.get(position);

		// The fields are filled after the ids are set, so a watcher fired by setText writes to
		// this position's Household.
		holder.name.setText(household.getName());
		holder.medicareNo.setText(household.getMedicareNo());
		holder.passportNo.setText(household.getPassportNo());
		holder.taxFileNo.setText(household.getTaxFileNo());
		holder.driverLicenseNo.setText(household.getDriverLicenseNo());
		holder.carRegNo.setText(household.getCarRegistrationNo());

		// setOnClickListener replaces any handler from an earlier bind, so the captured position
		// is this row's; the cast throws ClassCastException if the context is not a
		// MyPlanStepTwoActivity.
		holder.addMedicalHistorys.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pass position to MyPlanStepTwoActivity to add medical history
				((MyPlanStepTwoActivity) m_context)
						.addMedicalHistory(position);
			}
		});

		// Each watcher copies the whole field text into the Household on every change, so the
		// model keeps pace with the screen.
		holder.name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int index = name.getId();
				householdList.get(index).setName(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		holder.medicareNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int index = medicareNo.getId();
				householdList.get(index).setMedicareNo(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		holder.passportNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int index = passportNo.getId();
				householdList.get(index).setPassportNo(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		holder.taxFileNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int index = taxFileNo.getId();
				householdList.get(index).setTaxFileNo(s.toString());

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		holder.driverLicenseNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				int index = driverLicenseNo.getId();
				householdList.get(index).setDriverLicenseNo(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		holder.carRegNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				int index = carRegNo.getId();
				householdList.get(index).setCarRegistrationNo(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		return rowView;
	}

	private static class JobHolder {
		EditText name;
		EditText medicareNo;
		EditText passportNo;
		EditText taxFileNo;
		EditText driverLicenseNo;
		EditText carRegNo;
		TextView addMedicalHistorys;
	}
}
