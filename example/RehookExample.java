import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.CPWidgetHelper;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Makes a shell, rehooks its Selection listener, fires the event and prints what happened.
 */
public class RehookExample
{
    /**
     * Runs the example.
     * @param args unused
     * @throws Exception if rehook fails
     */
    public static void main(String[] args) throws Exception
    {
        Shell shell = new Shell();
        Listener original = e -> System.out.println("original listener ran");
        shell.addListener(SWT.Selection, original);
        Listener replaced = CPWidgetHelper.rehook(shell, SWT.Selection, e -> System.out.println("new listener ran"));
        shell.notifyListeners(SWT.Selection, new Event());
        System.out.println("rehook returned the original listener: " + (replaced == original));
        shell.getDisplay().dispose();
    }
}
