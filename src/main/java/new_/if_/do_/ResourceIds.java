/*
 * Holds one integer constant in a final class.
 */
package new_.if_.do_;

public final class ResourceIds {
    /**
     * A compile-time constant, so referencing classes must be recompiled after changes.
     */
    public static final int RESOURCE_ID = 2131558550;
}
