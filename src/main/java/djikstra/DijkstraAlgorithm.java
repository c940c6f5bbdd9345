package djikstra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Shortest distances and paths from one source over the graph's directed edges. Vertexes are told
 * apart by id.
 */
public class DijkstraAlgorithm {

	private final Graph graph;
	private Map<Integer, Double> distanceMap;
	private Map<Integer, Vertex> predecessors;

	public DijkstraAlgorithm(Graph graph) {
		this.graph = graph;
	}

	/**
	 * Rebuilds both maps on every call. Each round settles the nearest unsettled vertex and
	 * relaxes its outgoing edges by scanning the whole edge list, so a run costs about vertexes
	 * times edges. A settled vertex is never updated again, so weights must not be negative.
	 */
	public void execute(Vertex source) {
		distanceMap = new HashMap<Integer, Double>();
		predecessors = new HashMap<Integer, Vertex>();
		Set<Integer> settled = new HashSet<Integer>();
		distanceMap.put(source.getId(), 0.0);
		Vertex node = source;
		while (node != null) {
			settled.add(node.getId());
			double distance = distanceMap.get(node.getId());
			for (Edge edge : graph.getEdges()) {
				Integer target = edge.getDestination().getId();
				// An edge into a settled vertex is skipped. Otherwise a strictly shorter distance
				// replaces the one held, so of two equal routes the first one found is kept.
				if (edge.getSource().getId() == node.getId() && !settled.contains(target)
						&& (!distanceMap.containsKey(target) || distance + edge.getWeight() < distanceMap.get(target))) {
					distanceMap.put(target, distance + edge.getWeight());
					predecessors.put(target, node);
				}
			}
			// The next vertex is the unsettled one with the smallest known distance. On a tie the
			// first in vertex-list order wins, and when none is left the loop ends.
			node = null;
			for (Vertex vertex : graph.getVertexes()) {
				if (!settled.contains(vertex.getId()) && distanceMap.containsKey(vertex.getId())
						&& (node == null || distanceMap.get(vertex.getId()) < distanceMap.get(node.getId()))) {
					node = vertex;
				}
			}
		}
	}

	/**
	 * Shortest distance by vertex id, for the vertexes reachable from the source.
	 */
	public Map<Integer, Double> getDistanceMap() {
		return distanceMap;
	}

	/**
	 * The vertexes from the source to the target, or null when the target is the source itself or
	 * cannot be reached.
	 */
	public LinkedList<Vertex> getPath(Vertex target) {
		// execute must run first, since it builds predecessors.
		if (!predecessors.containsKey(target.getId())) {
			return null;
		}
		LinkedList<Vertex> path = new LinkedList<Vertex>();
		Vertex step = target;
		path.add(step);
		// Walks back until the source, the only reached vertex without a predecessor.
		while (predecessors.containsKey(step.getId())) {
			step = predecessors.get(step.getId());
			path.addFirst(step);
		}
		return path;
	}
}
