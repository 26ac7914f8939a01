// Stand-in for permissions.dispatcher.PermissionRequest (PermissionsDispatcher, not served on Maven
// Central): what a rationale prompt does next.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
