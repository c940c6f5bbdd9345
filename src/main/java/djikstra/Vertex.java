package djikstra;

/**
 * A place in the lane graph, known by the index Test gives it from the distance sheet.
 */
public class Vertex {

	/**
	 * DijkstraAlgorithm keys its maps by this id, so two Vertex objects with one id count as the
	 * same place.
	 */
	private final int id;

	public Vertex(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return "Vertex [id=" + id + "]";
	}
}
