# Sums of the columns of a numeric matrix
from melrotra.item.functions import IFunction
import jarray


class Function(IFunction):
    """Writes in one row the sum of each column of the input matrix"""

    def recalculate(self, data):
        columns = data.getMatricesIn()[0].getValues()
        sums = [jarray.array([sum(column)], 'd') for column in columns]
        if data.isDebug():
            print "Sums", [s[0] for s in sums]
        data.getMatricesOut()[0].setValues(sums)
