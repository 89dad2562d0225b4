package launcher;

/**
 * MenuHolderFragment's name for the support chat facade carrot.CarrotLauncher.
 */
public class CarrotLauncher extends carrot.CarrotLauncher {
}
