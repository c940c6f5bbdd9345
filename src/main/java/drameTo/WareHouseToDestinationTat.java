/*
 * Holds one route record: origin, destination, vehicle type and two numbers, tat and Sla. Setters
 * and the full constructor store values unchanged, with no checks, so nulls and any double are
 * accepted.
 */
package drameTo;

public class WareHouseToDestinationTat {

	
	private String origin;
	private String destination;
	private String vehicleType;
	private double tat;
	private double Sla;
	
	/**
	 * Leaves all three strings null and both numbers at 0.0 until the setters run.
	 */
	public WareHouseToDestinationTat() {
		super();
	}
	
	public WareHouseToDestinationTat(String origin, String destination, String vehicleType,double tat,double Sla) {
		super();
		this.origin = origin;
		this.destination = destination;
		this.vehicleType = vehicleType;
		this.tat = tat;
		this.Sla = Sla;
	}
	public double getSla() {
		return Sla;
	}
	/**
	 * The field is spelled Sla and the parameter sla, so the assignment needs no this prefix.
	 */
	public void setSla(double sla) {
		Sla = sla;
	}

	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public double getTat() {
		return tat;
	}
	public void setTat(double tat) {
		this.tat = tat;
	}

	/**
	 * Null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "WareHouseToDestinationTat [origin=" + origin + ", destination=" + destination + ", vehicleType="
				+ vehicleType + ", tat=" + tat + ", Sla=" + Sla + "]";
	}
	
	
}
