/*
 * Turns a timer into attributes and child elements of a project-file element, and rebuilds a timer
 * from such an element. toXML writes the schedule as attributes, then one function child per fired
 * function and one excluded child per period. fromXML reads them back in the same order and
 * resolves each function name against the project. The project must already hold those functions
 * when a timer is read.
 */
package melrotra.item;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.util.XMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A timer in the project file: &lt;timer fixedRate initialDelay delay&gt;&lt;function name="pkg.name"/&gt;...
 * &lt;excluded day from to/&gt;...&lt;/timer&gt;; its functions come before it in the file
 */
public class TimerXML {

	/** Writes the schedule, the functions and the excluded periods of the timer into the element */
	public static void toXML(Document doc, Element element, Timer timer) {
		element.setAttribute("fixedRate", String.valueOf(timer.isFixedRate()));
		element.setAttribute("initialDelay", String.valueOf(timer.getInitialDelay()));
		element.setAttribute("delay", String.valueOf(timer.getDelay()));
		// Each function is stored only by its name and package text, in firing order. fromXML
		// looks the names up again, so the function objects themselves are not written here.
		for (FunctionHandler function : timer.getFunctions()) {
			Element functionElement = doc.createElement("function");
			functionElement.setAttribute("name", function.getNamePackage().toString());
			element.appendChild(functionElement);
		}
		// Each period is written as its day number and its from and to minutes, which are the
		// three values fromXML passes back to the ExcludedPeriod constructor.
		for (ExcludedPeriod period : timer.getExcluded()) {
			Element periodElement = doc.createElement("excluded");
			periodElement.setAttribute("day", String.valueOf(period.getDay()));
			periodElement.setAttribute("from", String.valueOf(period.getFromMinute()));
			periodElement.setAttribute("to", String.valueOf(period.getToMinute()));
			element.appendChild(periodElement);
		}
	}

	/** Reads a timer written by toXML; its functions must be in the project */
	public static Timer fromXML(Element element, NameAndPackage namePackage, Project project) throws XMLException, ProjectException {
		Timer timer = new Timer(namePackage);
		try {
			// The arguments go in setSchedule's order: initial delay, delay, fixed rate.
			// Boolean.parseBoolean yields true only for the text "true" in any case, so any other
			// value reads as fixed delay.
			timer.setSchedule(Long.parseLong(element.getAttribute("initialDelay")), Long.parseLong(element.getAttribute("delay")),
					Boolean.parseBoolean(element.getAttribute("fixedRate")));
			List<FunctionHandler> functions = new ArrayList<FunctionHandler>();
			// getElementsByTagName returns matches in document order, so the functions keep the
			// firing order toXML wrote.
			NodeList functionElements = element.getElementsByTagName("function");
			for (int i = 0; i < functionElements.getLength(); i++) {
				NameAndPackage functionName = NameAndPackage.fromText(((Element) functionElements.item(i)).getAttribute("name"));
				// A name that is not in the project makes getItem throw ProjectException. It
				// passes out of fromXML uncaught, and the timer is never returned.
				functions.add((FunctionHandler) project.getItem(ItemType.FUNCTION, functionName));
			}
			timer.setFunctions(functions);
			List<ExcludedPeriod> excluded = new ArrayList<ExcludedPeriod>();
			NodeList periodElements = element.getElementsByTagName("excluded");
			for (int i = 0; i < periodElements.getLength(); i++) {
				Element periodElement = (Element) periodElements.item(i);
				excluded.add(new ExcludedPeriod(Integer.parseInt(periodElement.getAttribute("day")), Integer.parseInt(periodElement.getAttribute("from")),
						Integer.parseInt(periodElement.getAttribute("to"))));
			}
			timer.setExcluded(excluded);
		} catch (NumberFormatException e) {
			throw new XMLException("The timer " + namePackage + " has a wrong number", e);
		}
		return timer;
	}
}
