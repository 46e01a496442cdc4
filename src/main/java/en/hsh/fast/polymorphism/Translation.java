package en.hsh.fast.polymorphism;

/**
 * Up to thirty display strings, filled by each subclass constructor. Fields a subclass never
 * assigns stay null, so readers must handle null. Both shown subclasses assign only hadit1 to
 * hadit7.
 */
public abstract class Translation {

	/** The hadit1. */
	public String hadit1;
	
	/** The hadit2. */
	public String hadit2;
	
	/** The hadit3. */
	public String hadit3;
	
	/** The hadit4. */
	public String hadit4;
	
	/** The hadit5. */
	public String hadit5;
	
	/** The hadit6. */
	public String hadit6;
	
	/** The hadit7. */
	public String hadit7;
	
	/** The hadit8. */
	public String hadit8;
	
	/** The hadit9. */
	public String hadit9;
	
	/** The hadit10. */
	public String hadit10;
	
	/** The hadit11. */
	public String hadit11;
	
	/** The hadit12. */
	public String hadit12;
	
	/** The hadit13. */
	public String hadit13;
	
	/** The hadit14. */
	public String hadit14;
	
	/** The hadit15. */
	public String hadit15;
	
	/** The hadit16. */
	public String hadit16;
	
	/** The hadit17. */
	public String hadit17;
	
	/** The hadit18. */
	public String hadit18;
	
	/** The hadit19. */
	public String hadit19;
	
	/** The hadit20. */
	public String hadit20;
	
	/** The hadit21. */
	public String hadit21;
	
	/** The hadit22. */
	public String hadit22;
	
	/** The hadit23. */
	public String hadit23;
	
	/** The hadit24. */
	public String hadit24;
	
	/** The hadit25. */
	public String hadit25;
	
	/** The hadit26. */
	public String hadit26;
	
	/** The hadit27. */
	public String hadit27;
	
	/** The hadit28. */
	public String hadit28;
	
	/** The hadit29. */
	public String hadit29;
	
	/** The hadit30. */
	public String hadit30;

}
