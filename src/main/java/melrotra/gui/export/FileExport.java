package melrotra.gui.export;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import melrotra.gui.export.menu.IExport;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.viewer.CacheException;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.format.IMatrixFormat;

import org.eclipse.swt.widgets.Shell;

/**
 * An export that asks a file with ExportFormatDialog and writes the matrix to it as text (UTF-8)
 */
public abstract class FileExport implements IExport {
	private String extension;
	private boolean askSeparator;

	/**
	 * @param extension the extension of the files written
	 * @param askSeparator true if the format has a column separator to choose
	 */
	protected FileExport(String extension, boolean askSeparator) {
		this.extension = extension;
		this.askSeparator = askSeparator;
	}

	public String getImageName() {
		return "export";
	}

	public void startExport(Shell shell, IMatrixForExport matrix, NameAndPackage namePackage, IMatrixFormat format, DialogSettings settings) {
		ExportFormatDialog dialog = new ExportFormatDialog(shell, "Export " + namePackage, extension, askSeparator);
		if (!dialog.open()) return;
		try {
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(dialog.getFileName()), StandardCharsets.UTF_8));
			try {
				write(writer, matrix, namePackage, format, dialog.getSeparator());
			} finally {
				writer.close();
			}
			if (writer.checkError()) {
				throw new IOException("Writing the file " + dialog.getFileName() + " failed");
			}
		} catch (IOException e) {
			MessageBoxAndLog.show(shell, "Export", "Exporting the matrix " + namePackage + " to " + dialog.getFileName() + " got", e);
		} catch (CacheException e) {
			MessageBoxAndLog.show(shell, "Export", "Exporting the matrix " + namePackage + " to " + dialog.getFileName() + " got", e);
		}
	}

	/** Writes the matrix in the format of the export */
	protected abstract void write(PrintWriter writer, IMatrixForExport matrix, NameAndPackage namePackage, IMatrixFormat format, String separator) throws CacheException;
}
