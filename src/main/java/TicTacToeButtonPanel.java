/*
 * Runs one 3x3 tic-tac-toe panel made of Swing buttons, one of a larger grid of panels reachable
 * through Frame.bg. A click reaches actionPerformed, which matches the button's action command to
 * a cell and calls set. set marks the cell through giveSpace, flips the shared Frame.player, runs
 * check for won lines and full boards, then passes the selection to the panel matching the played
 * cell and may start that panel's AI. A won panel is either greyed out in place or collapsed to
 * one large letter, depending on Frame.ending; reset restores the nine cells. Turn, game-over
 * flag, status label and option toggles all live in static Frame fields shared by every panel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class TicTacToeButtonPanel extends JPanel implements ActionListener,
        MouseListener {

    private static final long serialVersionUID = 1L;
    /**
     * Indexed [row][column]; these nine buttons are the only components given this panel's
     * listeners.
     */
    public JButton[][] board;
    /**
     * Holds the single large letter shown when a won panel collapses; reset removes it before
     * re-adding the cells.
     */
    private JButton end;
    /**
     * Zero-based index of this panel; shown to users as area + 1 and embedded in every cell's
     * action command.
     */
    public int area;
    /**
     * 0 means unowned; win sets 1 or 2 and reset returns it to 0.
     */
    private int ownedBy;             // 1 is player 1, 2 is player 2
    /**
     * Gates the hover border effect in mouseEntered and mouseExited; reset sets it to true.
     */
    public boolean isSelected = false;
    private AI ai;

    public TicTacToeButtonPanel(int loc) {
        ownedBy = 0;
        setBackground(Color.white);
        this.setBorder(BorderFactory.createLineBorder(Color.black, 3));
        area = loc;
        board = new JButton[3][3];
        this.setLayout(new GridLayout(3, 3));
        end = new JButton();
        ai = new AI(this);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                board[i][j] = new JButton("");
                board[i][j].setBackground(Color.white);
                // Encodes "row,col,loc", so row 1, column 2 of panel 4 gets "1,2,4";
                // actionPerformed rebuilds the same string to find which cell fired.
                board[i][j].setActionCommand(i + "," + j + "," + loc);
                board[i][j].addActionListener(this);
                board[i][j].addMouseListener(this);
                board[i][j].setBorder(BorderFactory.createBevelBorder(
                        BevelBorder.LOWERED, Color.lightGray, Color.white));
                board[i][j].setFont(new Font("Arial", Font.PLAIN, 35));

                this.add(board[i][j]);
            }
        }
    }

    /**
     * Read once when the class initializes, so later changes to Frame.player do not show up here.
     */
    static String player = Frame.player;
    /**
     * Set by win; checkSpace and checkCats skip the panel while it is true, so one move that
     * completes two lines reports only one win.
     */
    public boolean done = false;

    public int getOwner() {
        return ownedBy;
    }

    public AI getAI() {
        return ai;
    }

    /**
     * Tests the eight lines (three rows, three columns, two diagonals) for x first, then for o,
     * then the full-board case, and finally asks Frame to judge the whole game.
     */
    public void check() {
        checkSpace(0, 0, 0, 1, 0, 2, "x");
        checkSpace(1, 0, 1, 1, 1, 2, "x");
        checkSpace(2, 0, 2, 1, 2, 2, "x");
        checkSpace(0, 0, 1, 0, 2, 0, "x");
        checkSpace(0, 1, 1, 1, 2, 1, "x");
        checkSpace(0, 2, 1, 2, 2, 2, "x");
        checkSpace(0, 0, 1, 1, 2, 2, "x");
        checkSpace(0, 2, 1, 1, 2, 0, "x");

        checkSpace(0, 0, 0, 1, 0, 2, "o");
        checkSpace(1, 0, 1, 1, 1, 2, "o");
        checkSpace(2, 0, 2, 1, 2, 2, "o");
        checkSpace(0, 0, 1, 0, 2, 0, "o");
        checkSpace(0, 1, 1, 1, 2, 1, "o");
        checkSpace(0, 2, 1, 2, 2, 2, "o");
        checkSpace(0, 0, 1, 1, 2, 2, "o");
        checkSpace(0, 2, 1, 1, 2, 0, "o");

        checkCats();
        Frame.check();
    }

    /**
     * Any player string other than "x" is treated as player 2.
     */
    public void checkSpace(int ROW1, int COLUMN1, int ROW2, int COLUMN2,
            int ROW3, int COLUMN3, String player) {
        int playerType;
        if ("x".equals(player))
            playerType = 1;
        else
            playerType = 2;

        if (board[ROW1][COLUMN1].getText().equals(player)
                && board[ROW2][COLUMN2].getText().equals(player)
                && board[ROW3][COLUMN3].getText().equals(player) && !done)
            win(playerType);
    }

    /**
     * The done test stops a panel that was just won from also being reset as a cats game.
     */
    public void checkCats() {
        if (board[0][0].getText() != "" && board[0][1].getText() != ""
                && board[0][2].getText() != "" && board[1][0].getText() != ""
                && board[1][1].getText() != "" && board[1][2].getText() != ""
                && board[2][0].getText() != "" && board[2][1].getText() != ""
                && board[2][2].getText() != "" && !done)
            catsGame();

    }

    /**
     * Player 1 maps to red, "x" and Frame.player1; player 2 maps to blue, "o" and Frame.player2;
     * any other value keeps black and the "null" text.
     */
    public void win(int player) {
        String play = "null";
        Color color = Color.black;
        String winPlayer = "null";

        if (player == 1) {
            color = Color.red;
            play = "x";
            winPlayer = Frame.player1;
        } else if (player == 2) {
            color = Color.blue;
            play = "o";
            winPlayer = Frame.player2;
        }
        // keep the moves already done on the panel
        if (Frame.ending.isSelected()) {
            // Cells keep their marks but are disabled and painted in the winner's color.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    board[i][j].setEnabled(false);
                    board[i][j].setSelected(false);
                    board[i][j].setBackground(color);
                    board[i][j].setBorder(BorderFactory.createBevelBorder(
                            BevelBorder.LOWERED, Color.darkGray, Color.gray));
                }
            }
            done = true;
            ownedBy = player;
            Frame.status.setText(winPlayer + " WINS PANEL #" + (area + 1) + "!");
            // The dialog names the AI only when AI mode is on and player 2 took the panel.
            if ((!Frame.ai.isSelected() || ownedBy == 1))
                JOptionPane.showMessageDialog(Frame.frame, winPlayer
                        + " WINS A PANEL!", "Panel has been WON!",
                        JOptionPane.WARNING_MESSAGE);
            else if (Frame.ai.isSelected() && ownedBy == 2)
                JOptionPane.showMessageDialog(Frame.frame, "AI WINS A PANEL!",
                        "Panel has been WON!", JOptionPane.WARNING_MESSAGE);
        } else {
            Frame.status.setText(winPlayer + " WINS PANEL #" + (area + 1) + "!");
            // Collapsed mode: the nine cells are taken out and replaced by one big button showing
            // the winner's letter.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    this.remove(board[i][j]);
                }
            }

            // BorderLayout lets the lone end button fill the whole panel.
            this.setLayout(new BorderLayout());
            end = new JButton(play);
            end.setBackground(Color.white);
            end.setEnabled(false);
            done = true;
            // A disabled button draws its text in the look-and-feel's disabled color, so the
            // button is enabled only when colors are shown.
            if (Frame.showColor.isSelected()) {
                end.setForeground(color);
                end.setEnabled(true);
            }
            end.setFont(new Font("Arial", Font.PLAIN, 120));
            this.add(end);
            end.setSelected(false);
            if (!Frame.ai.isSelected() || player == 1)
                JOptionPane.showMessageDialog(Frame.frame, winPlayer
                        + " WINS A PANEL!", "Panel has been WON!",
                        JOptionPane.WARNING_MESSAGE);
            else
                JOptionPane.showMessageDialog(Frame.frame, "AI WINS A PANEL!",
                        "Panel has been WON!", JOptionPane.WARNING_MESSAGE);
        }
        // Also records the owner for the collapsed branch, which does not set it earlier.
        ownedBy = player;
    }

    /**
     * reset also clears Frame.selected and sets isSelected, in addition to restoring the layout.
     */
    public void catsGame() {
        JOptionPane.showMessageDialog(Frame.frame,
                "One of the panels has a cats game. resetting panel",
                "Panel reset!", JOptionPane.INFORMATION_MESSAGE);
        this.setLayout(new GridLayout(3, 3));
        done = false;
        reset();
    }

    /**
     * The cells are re-added in row-major order so GridLayout places them exactly as the
     * constructor did.
     */
    public void reset() {
        Frame.selected = null;
        isSelected = true;
        this.setLayout(new GridLayout(3, 3));
        done = false;
        this.remove(end);
        ownedBy = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                board[i][j].setText("");
                this.add(board[i][j]);
                board[i][j].setEnabled(true);
                board[i][j].setBackground(Color.white);
                board[i][j]
                        .setBorder(BorderFactory.createBevelBorder(
                                BevelBorder.LOWERED, Color.lightGray,
                                Color.white));
            }
        }
        setBorder(BorderFactory.createLineBorder(Color.black, 3));
    }

    /**
     * Frame.bg[ROW][COLUMN] is the panel that matches the cell just played, and its AI moves only
     * when it is o's turn.
     */
    public void turnOnAI(int ROW, int COLUMN) {
        if (Frame.player == "o") {
            Frame.bg[ROW][COLUMN].getAI().makeMove();
        }
    }

    /**
     * Order matters: the turn flips before check runs, and the next panel is chosen only if the
     * game is not over.
     */
    public void set(int ROW, int COLUMN) {

        if (giveSpace(ROW, COLUMN)) {
            switchPlayer();
            check();
            // Once the game is won or tied, no panel is opened again and the AI does not move.
            if (Frame.done)
                return;
            // The played cell chooses the next panel; a move at row 0, column 2 sends play to
            // Frame.bg[0][2].
            Frame.changeSel(Frame.bg[ROW][COLUMN]);
            if (Frame.ai.isSelected() && Frame.player == "o")
                turnOnAI(ROW, COLUMN);
        }
    }

    /**
     * Returns false and changes nothing when the cell already has text.
     */
    public boolean giveSpace(int ROW, int COLUMN) {
        String play = Frame.player;
        if (board[ROW][COLUMN].getText().equals("")) {
            // With colors on, the cell stays enabled so its red or blue foreground stays visible.
            if (!Frame.showColor.isSelected())
                board[ROW][COLUMN].setEnabled(false);
            board[ROW][COLUMN].setSelected(false);
            // Clicks in AI mode always place x, and o comes from the AI's own move; with AI mode
            // off, the mark follows Frame.player.
            if (!getAI().makingMove() && (Frame.ai.isSelected() || Frame.player != "o")) {
                board[ROW][COLUMN].setText("x");
                play = "x";
            } else {
                board[ROW][COLUMN].setText("o");
                play = "o";
            }
            String movingPlayer;
            if (play == "x") {
                movingPlayer = Frame.player1;
                // The bevels on Frame.p1 and Frame.p2 swap to show which player just moved.
                Frame.p2.setBorder(BorderFactory.createBevelBorder(
                        BevelBorder.LOWERED, Color.lightGray, Color.white,
                        Color.gray, Color.lightGray));
                Frame.p1.setBorder(BorderFactory.createBevelBorder(
                        BevelBorder.LOWERED, Color.gray, Color.white));
            } else {
                movingPlayer = Frame.player2;
                Frame.p2.setBorder(BorderFactory.createBevelBorder(
                        BevelBorder.LOWERED, Color.gray, Color.white));
                Frame.p1.setBorder(BorderFactory.createBevelBorder(
                        BevelBorder.LOWERED, Color.lightGray, Color.white,
                        Color.gray, Color.lightGray));
            }
            // Uses one-based numbers, so area 3, ROW 0, COLUMN 2 shows "Panel: 4[1][3]".
            Frame.status.setText(movingPlayer + " took area at: Panel: " + (area + 1)
                    + "[" + (ROW + 1) + "][" + (COLUMN + 1) + "]");
            if (Frame.showColor.isSelected() && play.equals("x"))
                board[ROW][COLUMN].setForeground(Color.red);
            else if (Frame.showColor.isSelected() && play.equals("o"))
                board[ROW][COLUMN].setForeground(Color.blue);
            else
                board[ROW][COLUMN].setForeground(Color.black);
            return true;
        }
        return false;
    }

    /**
     * Flips the turn shared by all panels; any value other than the two marks is left as it is.
     */
    public void switchPlayer() {
        if (Frame.player == "x")
            Frame.player = "o";
        else if (Frame.player == "o")
            Frame.player = "x";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Compares the event's command against all nine cell strings; at most one matches this
        // panel.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Must match the format built in the constructor. Clicks are dropped while an AI
                // is making a move.
                if ((i + "," + j + "," + area).equals(e.getActionCommand())
                        && !getAI().makingMove())
                    set(i, j);
            }
        }

        // Clears the game-over flag and empties this panel.
        if ("new game".equals(e.getActionCommand())) {
            Frame.done = false;
            reset();
            // A new game starts with "x". A panel reset after a cats game keeps the turn.
            Frame.player = "x";
            Frame.status.setText("New game has started");
        }

        // Recolors the marks only in unowned panels, and re-enables those cells so the colors can
        // show.
        if ("color".equals(e.getActionCommand()) && Frame.showColor.isSelected()
                && getOwner() == 0) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (board[i][j].getText().equals("x")) {
                        board[i][j].setEnabled(true);
                        board[i][j].setForeground(Color.red);
                    }
                    else if (board[i][j].getText().equals("o")) {
                        board[i][j].setEnabled(true);
                        board[i][j].setForeground(Color.blue);
                    }
                }
            }
        }
    }

    /**
     * The empty handlers exist only to satisfy MouseListener.
     */
    @Override
    public void mouseClicked(MouseEvent arg0) {
    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
        if (isSelected == true) {
            // The cast holds because this listener is only attached to the board buttons.
            JButton b = (JButton) arg0.getComponent();
            b.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                    Color.gray, Color.lightGray));
        }
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
        // Restores the normal cell bevel that mouseEntered darkened.
        if (isSelected == true) {
            JButton b = (JButton) arg0.getComponent();
            b.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                    Color.lightGray, Color.white));
        }
    }

    @Override
    public void mousePressed(MouseEvent arg0) {
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
    }

}
