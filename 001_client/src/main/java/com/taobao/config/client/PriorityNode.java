package com.taobao.config.client;

/**
 * A class descendant to hold a specified item with a priority.
 */
class PriorityNode<E> implements Priorities {
	
	/**
	 * The factory lets an item of subtype D be stored in a node typed by its supertype E.
	 */
	static <E, D extends E> PriorityNode<E> create(D x, Priority priority) {
		return new PriorityNode<E>(x, priority);
	}

	PriorityNode(E x, Priority priority) {
		this.item = x;
		this.priority = priority;
	}

	E get() {
		return this.item;
	}

	PriorityNode<E> next() {
		return this.next;
	}

	void setNext(PriorityNode<E> val) {
		this.next = val;
	}

	/**
	 * Compare this node to given node.
	 * 
	 * @param curr the node to be compared against.
	 * @return A negative value if this node indicates less priority than given
	 *         'curr'; Zero if both of them indicates same priority; And larger
	 *         if the given node has less priority than this one's.
	 */
	public int compareTo(PriorityNode<?> curr) {
		return this.priority.compareTo(curr.priority);
	}

	/**
	 * next links nodes into a singly linked list and is not synchronized.
	 */
	private final E item;

	private final Priority priority;

	private PriorityNode<E> next;

}
