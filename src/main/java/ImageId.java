/**
 * Wraps an image group id; equals compares ids, so Vector.contains spots repeats.
 */
final class ImageId {
 	private int id;

 	public int getId() { return id; }

	ImageId(int id) {
		this.id = id;
	}

	public boolean equals(Object obj) {
		ImageId iid = (ImageId)obj;
		if (iid.getId() != id) return false;
		return true;
	}
}
