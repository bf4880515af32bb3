package com.MiteDex.WFHelperEn;

/**
 * Walks through every set of r indices out of 0..n-1 once, each as an increasing array, in
 * lexicographic order.
 */
public class CombinationGenerator {
	private final int n;
	private final int[] indices;
	private boolean more;
	
	public CombinationGenerator(int n, int r) {
		this.n = n;
		indices = new int[r];
		for(int i = 0; i < r; i++) {
			indices[i] = i;
		}
		more = r <= n;
	}
	
	public boolean hasMore() {
		return more;
	}
	
	public int[] getNext() {
		int[] next = indices.clone();
		int r = indices.length;
		// The rightmost index that can still move up; those after it restart just above it.
		int i = r - 1;
		while(i >= 0 && indices[i] == n - r + i) {
			i--;
		}
		if(i < 0) {
			more = false;
		} else {
			indices[i]++;
			for(int j = i + 1; j < r; j++) {
				indices[j] = indices[j - 1] + 1;
			}
		}
		return next;
	}
}
