# Values of a numeric matrix multiplied by a factor, with an optional offset added
from melrotra.item.functions import IFunction
import jarray


class Function(IFunction):
    """Writes factor * value + offset for each value of the input matrix"""

    def recalculate(self, data):
        arrParameter = data.getParameters()
        factor = arrParameter[0]
        offset = arrParameter[1]
        if offset is None:
            offset = 0.0
        if data.isDebug():
            print "Factor", factor, "offset", offset
        columns = data.getMatricesIn()[0].getValues()
        scaled = [jarray.array([factor * v + offset for v in column], 'd') for column in columns]
        data.getMatricesOut()[0].setValues(scaled)
