package routing;

/**
 * Router the component hands out; screens are opened through Navigator.
 */
public class Router {
}
