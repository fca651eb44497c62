package animation.phonenolocator.moreapps;

/**
 * One entry of the app lists held in Apis.
 */
public class MoreHolder {
}
