/*
 * Checks distances and paths on a four-vertex graph where the cheapest route to vertex 2 passes
 * through vertex 1.
 */
package djikstra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class DijkstraAlgorithmTest {

	@Test
	public void pathThroughAThirdVertexBeatsALongerDirectLane() {
		List<Vertex> nodes = Arrays.asList(new Vertex(0), new Vertex(1), new Vertex(2), new Vertex(3));
		List<Edge> edges = Arrays.asList(new Edge(nodes.get(0), nodes.get(2), 400),
				new Edge(nodes.get(0), nodes.get(1), 150), new Edge(nodes.get(1), nodes.get(2), 135),
				new Edge(nodes.get(3), nodes.get(0), 10));
		DijkstraAlgorithm dijkstra = new DijkstraAlgorithm(new Graph(nodes, edges));
		dijkstra.execute(nodes.get(0));

		// The direct lane from 0 to 2 costs 400; through vertex 1 it costs 150 plus 135, which is
		// 285, and that replaces 400.
		assertEquals(285.0, dijkstra.getDistanceMap().get(2), 0.0);
		assertEquals(new LinkedList<Vertex>(nodes.subList(0, 3)), dijkstra.getPath(nodes.get(2)));
		// Vertex 3 has a lane to the source but none from it.
		assertFalse(dijkstra.getDistanceMap().containsKey(3));
		assertNull(dijkstra.getPath(nodes.get(3)));
		// The source has no predecessor, so its path is null as well.
		assertNull(dijkstra.getPath(nodes.get(0)));
	}
}
