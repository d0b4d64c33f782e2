package org.eclipse.swt.widgets;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.swt.SWT;
import org.junit.After;
import org.junit.Test;

/**
 * Tests CPWidgetHelper.rehook on a real SWT shell.
 */
public class CPWidgetHelperTest
{
    private final Display display = Display.getDefault();
    private final Shell shell = new Shell(display);
    private final List<String> ran = new ArrayList<>();

    private Listener record(String name)
    {
        return e -> ran.add(name);
    }

    /**
     * Disposes the shell.
     */
    @After
    public void dispose()
    {
        shell.dispose();
    }

    /**
     * The job: the original comes back and events reach the new listener only.
     */
    @Test
    public void rehookReturnsTheOriginalAndRoutesEventsToTheNewListener() throws Exception
    {
        Listener old = record("old");
        shell.addListener(SWT.Selection, old);
        assertSame(old, CPWidgetHelper.rehook(shell, SWT.Selection, record("new")));
        shell.notifyListeners(SWT.Selection, new Event());
        assertEquals(List.of("new"), ran);
    }

    /**
     * Two listeners of one type: only the first is swapped; a type or widget with none gives null.
     */
    @Test
    public void onlyTheFirstSlotIsReplacedAndAMissingTypeAddsNothing() throws Exception
    {
        Listener first = record("first");
        shell.addListener(SWT.Selection, first);
        shell.addListener(SWT.Selection, record("second"));
        assertSame(first, CPWidgetHelper.rehook(shell, SWT.Selection, record("new")));
        shell.notifyListeners(SWT.Selection, new Event());
        assertEquals(List.of("new", "second"), ran);

        assertNull(CPWidgetHelper.rehook(shell, SWT.Modify, record("none")));
        assertFalse(shell.isListening(SWT.Modify));
        assertNull(CPWidgetHelper.rehook(new Composite(shell, SWT.NONE), SWT.Selection, record("none")));
    }
}
