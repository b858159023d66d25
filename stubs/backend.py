"""Stand-in for the app's backend, on localhost:8765 (Global.BASE_URL).
Answers from backend.json beside it: the prediction (flag images given as addresses on this
server), the flag images, the news list and, for a posted news_id, that news item."""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


def load():
    with open(os.path.join(HERE, 'backend.json')) as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, body, kind='application/json; charset=utf-8'):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        data = load()
        prediction = data['prediction_info']['prediction']
        images = (prediction['team_a_image'], prediction['team_b_image'])
        if self.path == '/prediction':
            for key in ('team_a_image', 'team_b_image'):
                prediction[key] = 'http://%s/%s' % (self.headers['Host'], prediction[key])
            self.reply({'status': 'Success', 'prediction_info': data['prediction_info']})
        elif self.path == '/news':
            news = [{'news_id': n['news_id'], 'heading': n['heading']} for n in data['news']]
            self.reply({'status': 'Success', 'news_list': news})
        elif self.path[1:] in images:
            with open(os.path.join(HERE, self.path[1:]), 'rb') as f:
                self.reply(f.read(), 'image/png')
        else:
            self.send_error(404)

    def do_POST(self):
        if self.path != '/news_detail':
            return self.send_error(404)
        asked = json.loads(self.rfile.read(int(self.headers['Content-Length'])) or b'{}')
        found = [n for n in load()['news'] if n['news_id'] == asked.get('news_id')]
        self.reply({'status': 'Success', 'news_detail': found[0]} if found else {'status': 'Not found'})


ThreadingHTTPServer(('localhost', 8765), Handler).serve_forever()
