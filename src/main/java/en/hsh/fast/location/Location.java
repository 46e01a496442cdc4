package en.hsh.fast.location;

public class Location {
	/** The degree long. */
	public double degreeLong;
	/** The degree lat. */
	public double degreeLat;
	/** The gmt diff. */
	public double gmtDiff;
	/** The dst. */
	public int dst;
	/** The sea level. */
	public double seaLevel;
	/** The pressure. */
	public double pressure;
	/** The temperature */
	public double temperature;
	
	/**
	 * Instantiates a new location.
	 */
	public Location(){
		
	}
	
	/**
	 * Instantiates a new location.
	 *
	 * @param loc the loc
	 */
	public Location(Location loc){
		
		// All fields are primitives, so the copy is independent of loc. Any new field must also be
		// copied here.
		this.degreeLong = loc.degreeLong;
		this.degreeLat = loc.degreeLat;
		this.gmtDiff = loc.gmtDiff;
		this.dst = loc.dst;
		this.seaLevel = loc.seaLevel;
		this.pressure = loc.pressure;
		this.temperature = loc.temperature;
		
	}
}
