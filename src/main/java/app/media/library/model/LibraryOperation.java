/*
 * Marker type for library actions. Create, Delete and Move each expose one shared INSTANCE and
 * carry no data, so callers tell them apart by type or by identity. Both base constructors do
 * nothing.
 */
package app.media.library.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LibraryOperation {

	public LibraryOperation() {
	}

	public static final class Create extends LibraryOperation {
		public static final Create INSTANCE = new Create();

		public Create() {
			super(null);
		}
	}

	public static final class Delete extends LibraryOperation {
		public static final Delete INSTANCE = new Delete();

		public Delete() {
			super(null);
		}
	}

	public static final class Move extends LibraryOperation {
		public static final Move INSTANCE = new Move();

		public Move() {
			super(null);
		}
	}

	public LibraryOperation(DefaultConstructorMarker defaultConstructorMarker) {
	}
}
