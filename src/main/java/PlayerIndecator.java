import javax.swing.JLabel;

/**
 * The label in the top row that shows a player's name. It is opaque so its background shows.
 */
public class PlayerIndecator extends JLabel
{

	private static final long serialVersionUID = 1L;

	public PlayerIndecator(String name)
	{
		super(name);
		setOpaque(true);
	}
}
