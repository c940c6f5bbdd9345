/*
 * Holds one directed, weighted edge. DijkstraAlgorithm matches edges to vertexes by id and adds up
 * the weights along a path.
 */
package djikstra;

/**
 * A directed lane from source to destination; weight is its distance.
 */
public class Edge {

	private final Vertex source;
	private final Vertex destination;
	private final double weight;

	public Edge(Vertex source, Vertex destination, double weight) {
		this.source = source;
		this.destination = destination;
		this.weight = weight;
	}

	public Vertex getSource() {
		return source;
	}

	public Vertex getDestination() {
		return destination;
	}

	public double getWeight() {
		return weight;
	}

	@Override
	public String toString() {
		// Prints ids only, for example "0 -> 2 : 400.0".
		return source.getId() + " -> " + destination.getId() + " : " + weight;
	}
}
