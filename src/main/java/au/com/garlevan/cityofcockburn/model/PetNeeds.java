package au.com.garlevan.cityofcockburn.model;

import android.content.Context;

import java.util.List;

/**
 * The pets of the plan's step seven, kept in PET_NEEDS_FILE.
 */
public class PetNeeds {

	List<Pet> pets;

	/**
	 * Each pet's summary followed by a blank line; pets with nothing filled in are left out.
	 */
	public String getSummary(Context ctx) {
		StringBuilder result = new StringBuilder();
		if (pets != null) {
			for (Pet pet : pets) {
				String summary = pet == null ? "" : pet.getSummary(ctx);
				if (!summary.isEmpty()) {
					result.append(summary);
					result.append("\n");
				}
			}
		}
		return result.toString();
	}

	public List<Pet> getPets() {
		return pets;
	}

	public void setPets(List<Pet> pets) {
		this.pets = pets;
	}
}
