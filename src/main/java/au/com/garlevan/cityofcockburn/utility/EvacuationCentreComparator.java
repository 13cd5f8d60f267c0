/*
 * Orders evacuation centres by name with String.compareTo, so ordering is case-sensitive, capitals
 * sort before lowercase, and a null name throws.
 */
package au.com.garlevan.cityofcockburn.utility;

import au.com.garlevan.cityofcockburn.model.EvacuationCentre;

import java.util.Comparator;

public class EvacuationCentreComparator implements Comparator<EvacuationCentre> {

    @Override
    public int compare(EvacuationCentre lhs, EvacuationCentre rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }
}
