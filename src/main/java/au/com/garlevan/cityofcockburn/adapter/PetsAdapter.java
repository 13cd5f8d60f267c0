/*
 * Edits a list of Pet records, one row per pet with four EditText fields for name, animal
 * registration number, boarding facility and phone number. getView fills the fields from the Pet
 * at that position and writes the position into each field's view id. Each TextWatcher looks up
 * that id on every change to store the text back into the Pet. getList returns the same list the
 * watchers change.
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
import au.com.garlevan.cityofcockburn.model.Pet;

import java.util.List;

public class PetsAdapter extends ArrayAdapter<Pet> {
	Context ctx;
	int resourceId;
	/**
	 * The list given to the superclass as well; count, items and edits all go through this one
	 * list.
	 */
	List<Pet> pets;
	
	public PetsAdapter(Context context, int resource, List<Pet> objects) {
		super(context, resource, objects);
		ctx = context;
		resourceId = resource;
		pets = objects; 
	}

	@Override
	public int getCount() {
		return pets.size();
	}

	@Override
	public Pet getItem(int pos) {
		return pets.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public List<Pet> getList() {
		return pets;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		JobHolder holder = new JobHolder();
		// A new row looks up its four fields once and stores them in a JobHolder tag; a recycled
		// row reads them back from the tag.
		if (rowView == null) {
			LayoutInflater inflater = 	LayoutInflater.from(ctx);
			rowView = inflater.inflate(resourceId, null);
			holder.petName = (EditText) rowView.findViewById(R.id.pet_name);
			holder.animalRegNo = (EditText) rowView.findViewById(R.id.animal_reg_no);
			holder.boardingFacility = (EditText) rowView.findViewById(R.id.boarding_facility);
			holder.phoneNo = (EditText) rowView.findViewById(R.id.phone_no);
			rowView.setTag(holder);
		} else {
			holder = (JobHolder) rowView.getTag();
		}
		
		// Resetting the ids on each bind moves a recycled row's edits to its new position; for
		// example, a row reused from position 2 for position 7 then updates pets.get(7).
		holder.petName.setId(position);
		holder.animalRegNo.setId(position);
		holder.boardingFacility.setId(position);
		holder.phoneNo.setId(position);
		
		final EditText petName = holder.petName;
		final EditText animalRegNo = holder.animalRegNo;
		final EditText boardingFacility = holder.boardingFacility;
		final EditText phoneNo = holder.phoneNo;
		
		Pet pet = pets.get(position);
		// Texts are set only after the ids, so any watcher fired here writes into this position's
		// Pet.
		petName.setText(pet.getPetName());
		animalRegNo.setText(pet.getAnimalRegNo());
		boardingFacility.setText(pet.getBoardingFacility());
		phoneNo.setText(pet.getPhoneNo());
		
		holder.petName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// getId is read at change time rather than capturing position, which keeps the
				// target right once the row is rebound.
				int index = petName.getId();
				pets.get(index).setPetName(s.toString());
				
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
		
		holder.animalRegNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int index = animalRegNo.getId();
				pets.get(index).setAnimalRegNo(s.toString());
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
			public void afterTextChanged(Editable s) {}
		});
		
	
		
		holder.boardingFacility.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int index = boardingFacility.getId();
				pets.get(index).setBoardingFacility(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
			public void afterTextChanged(Editable s) {}
		});
		

		
		holder.phoneNo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int index = phoneNo.getId();
				pets.get(index).setPhoneNo(s.toString());
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
			public void afterTextChanged(Editable s) {}
		});
		
		
		return rowView;
	}

	private static class JobHolder {
		EditText petName;
		EditText animalRegNo;
		EditText boardingFacility;
		EditText phoneNo;
		
	}
}
