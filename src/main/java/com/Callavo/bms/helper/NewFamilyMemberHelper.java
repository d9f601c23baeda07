/*
 * Holds one family member as five public strings; age and phone are text, so any numeric use needs
 * parsing.
 */
package com.Callavo.bms.helper;

public class NewFamilyMemberHelper {
    public String memberName;
    public String memberAge;
    public String memberPhone;
    public String relation;
    public String memberId;

    /**
     * memberId is the last constructor argument, after the relation.
     */
    public NewFamilyMemberHelper(String memberName, String memberAge, String memberPhone, String relation, String memberId) {
        this.memberName = memberName;
        this.memberAge = memberAge;
        this.memberPhone = memberPhone;
        this.relation = relation;
        this.memberId = memberId;
    }
}
