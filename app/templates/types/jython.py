# skeleton of a python function
from melrotra.item.functions import IFunction
from melrotra.item.functions import FunctionCalculationException
import jarray


class Function(IFunction):
    """Computes the output matrices from the input matrices and the parameters"""

    def recalculate(self, data):
        arrParameter = data.getParameters()
        arrIn = data.getMatricesIn()
        arrOut = data.getMatricesOut()
        if data.isDebug():
            print "Parameters", list(arrParameter)
        # The columns of a matrix are Java arrays: getValues()[x][y] is the value at column x, row y.
        # Write a matrix at once with setValues and a list of columns:
        # arrOut[0].setValues([jarray.array([1.0, 2.0], 'd')])
        # Stop with an error the user sees:
        # raise FunctionCalculationException("what went wrong")
