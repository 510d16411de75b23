/*
 * Base class of Contact that supplies a compare method delegating to Contact.IsContactEquals.
 * Contact overrides compareTo with the same suffix comparison.
 */
package com.pelsavio.tmmssuite.antispam.contact;

public class ContactComparator implements Comparable<Contact>{
	public int compare(Contact contact1,Contact contact2){
		return Contact.IsContactEquals(contact1, contact2);
	}
	@Override
	public int compareTo(Contact another) {
		return 0;
	}
}
