package au.com.garlevan.cityofcockburn.utility;

import au.com.garlevan.cityofcockburn.model.Contact;

import java.util.Comparator;

/**
 * Orders contacts by section (Contact.getSection()), then by name, ignoring case, so that each
 * section's contacts are next to each other as the sticky headers need.
 */
public class ContactComparator implements Comparator<Contact> {

	@Override
	public int compare(Contact lhs, Contact rhs) {
		int result = compareText(lhs.getSection(), rhs.getSection());
		return result != 0 ? result : compareText(lhs.getName(), rhs.getName());
	}

	private static int compareText(String lhs, String rhs) {
		return String.CASE_INSENSITIVE_ORDER.compare(lhs == null ? "" : lhs, rhs == null ? "" : rhs);
	}
}
