/*
 * Holds one medication reminder as plain strings: what to take and how, whose it is, its start,
 * end, frequency and next firing time, and an alternate reminder text. Only startTime and
 * nextToFire can change after construction.
 */
package com.calnovo.kony.ffi.alarmengine;

public class NoteData
{
    private String medication;
    private String instructions;
    private String uniqueID;
    private String memberNo;
    
    private String startTime; 
    private String endTime; 
    private String frequency;
    private String nextToFire;
    
    private String alternateReminderText;
    
    /**
     * The time values sit between instructions and uniqueID in the parameter list, so callers must
     * pass arguments in exactly this order. No value is parsed or checked.
     */
    public NoteData(String medication, String instructions,
    	         	String startTime, String endTime, String frequency, String nextToFire,
                    String uniqueID, String memberNo, String alternateReminderText)
    {
        this.medication = medication;
        this.instructions = instructions;
        this.uniqueID = uniqueID;
        this.memberNo = memberNo;
        
        this.startTime = startTime;
        this.endTime = endTime;
        this.frequency = frequency;
        this.nextToFire = nextToFire;
        
        this.alternateReminderText = alternateReminderText;
    }
    
    /**
     * Every field is left null, and since only two setters exist, all other getters of such an
     * instance keep returning null.
     */
    public NoteData() {}

    public String getUniqueID()
    {
        return uniqueID;
    }
    public String getMedication()
    {
        return medication;
    }
    public String getInstructions()
    {
        return instructions;
    }
    public String getMemberNo()
    {
        return memberNo;
    }
    public String getStartTime()
    {
        return startTime;
    }
    public String getEndTime()
    {
        return endTime;
    }
    public String getFrequency()
    {
        return frequency;
    }
    
    public String getNextToFire()
    {
    	return nextToFire;
    }
    
    public String getAlternateReminderText()
    {
    	return alternateReminderText;
    }
    
    public void setStartTime(String startTime)
    {
    	this.startTime = startTime;
    }
    
    public void setNextToFire(String nextToFire)
    {
    	this.nextToFire = nextToFire;
    }
        
}
